/*
 * Scan button handler: each click asks the chooser fragment to start a fresh Bluetooth discovery,
 * which disables the button until discovery finishes.
 */
package com.welritor.erp.library.scanner;

import android.view.View;

class DiscoveryClickListener implements View.OnClickListener {
    final BluetoothDeviceChooseFragment fragment;

    DiscoveryClickListener(BluetoothDeviceChooseFragment blueFragment) {
        this.fragment = blueFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startScanning();
    }
}
