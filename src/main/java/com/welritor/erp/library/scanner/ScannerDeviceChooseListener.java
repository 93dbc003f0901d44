package com.welritor.erp.library.scanner;

import com.welritor.erp.library.bluetooth.BluetoothHelper;

/**
 * Stores the chosen Bluetooth device and refreshes the settings rows so the choice shows at once.
 */
class ScannerDeviceChooseListener implements BluetoothDeviceChooseFragment.OnDeviceSelectedListener {

    final ScannerSettingActivity activity;

    ScannerDeviceChooseListener(ScannerSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceSelected(String address, String name) {
        BluetoothHelper.saveSelectedDevice(activity, address, name);
        activity.rebuildRows();
    }
}
