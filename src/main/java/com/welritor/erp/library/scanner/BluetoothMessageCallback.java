/*
 * Handler callback that continues the device chooser after the Bluetooth enable request: a message
 * whose what is -1 loads the bonded devices, and any other value dismisses the dialog.
 */
package com.welritor.erp.library.scanner;

import android.os.Handler;
import android.os.Message;

class BluetoothMessageCallback implements Handler.Callback {
    final BluetoothDeviceChooseFragment fragment;

    BluetoothMessageCallback(BluetoothDeviceChooseFragment blueFragment) {
        this.fragment = blueFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == -1) {
            fragment.loadBondedDevices();
        } else {
            fragment.dismiss();
        }
        return true;
    }
}
