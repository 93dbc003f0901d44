/*
 * Handler callback that rebuilds the fragment's device preference on one message value and marks
 * every message as handled.
 */
package com.welritor.erp.library.bluetooth;

import android.os.Handler;
import android.os.Message;

class BluetoothFragmentMessageHandler implements Handler.Callback {
    final BluetoothPreferenceActivity.BluetoothPreferenceFragment fragment;

    BluetoothFragmentMessageHandler(BluetoothPreferenceActivity.BluetoothPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public boolean handleMessage(Message msg) {
        // -1 is DialogInterface.BUTTON_POSITIVE, the what value PositiveButtonListener posts when
        // the confirm button is clicked.
        if (msg.what == -1) {
            this.fragment.addBluetoothDevicesPreference();
        }

        return true;
    }
}
