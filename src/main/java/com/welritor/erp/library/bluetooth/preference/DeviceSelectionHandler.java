package com.welritor.erp.library.bluetooth.preference;

import com.welritor.erp.library.bluetooth.BTListFragment;

class DeviceSelectionHandler implements BTListFragment.DeviceSelectionListener {
    final BluetoothDevicesPreference preference;

    DeviceSelectionHandler(BluetoothDevicesPreference preference) {
        this.preference = preference;
    }

    /**
     * Saves the selection first, so updateSummary reads the new name.
     */
    public void onDeviceSelected(String paramString1, String paramString2) {
        this.preference.saveDevice(paramString1, paramString2);
        this.preference.updateSummary();
    }
}
