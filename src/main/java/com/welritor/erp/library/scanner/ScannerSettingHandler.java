package com.welritor.erp.library.scanner;

import android.os.Handler;
import android.os.Message;

/**
 * Opens the Bluetooth device picker once the activity's Bluetooth readiness message arrives.
 */
class ScannerSettingHandler implements Handler.Callback {

    final ScannerSettingActivity activity;

    ScannerSettingHandler(ScannerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Only this message code is handled; every message is reported as consumed.
        if (message.what == 0xffffffff) {
            activity.bluetoothReady = true;
            activity.openBluetoothPicker();
        }
        return true;
    }
}
