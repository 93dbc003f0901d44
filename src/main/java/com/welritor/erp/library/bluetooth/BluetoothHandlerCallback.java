/*
 * Handles the result of the Bluetooth enable request for BTListFragment: Activity.RESULT_OK shows
 * the paired devices and any other value dismisses the dialog.
 */
package com.welritor.erp.library.bluetooth;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class BluetoothHandlerCallback implements Handler.Callback {
    final BTListFragment fragment;

    BluetoothHandlerCallback(BTListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleMessage(final Message msg) {
        if (msg.what == Activity.RESULT_OK) {
            this.fragment.showBondedDevices();
        } else {
            this.fragment.dismiss();
        }
        return true;
    }
}
