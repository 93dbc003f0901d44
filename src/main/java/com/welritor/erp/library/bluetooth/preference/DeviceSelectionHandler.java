/*
 * Receives the picker's choice and has the preference save the name and address first, then
 * refresh its title, so the title reads the newly saved name.
 */
package com.welritor.erp.library.bluetooth.preference;

import com.welritor.erp.library.bluetooth.BTListFragment;

class DeviceSelectionHandler implements BTListFragment.DeviceSelectionListener {
    final BluetoothDevicesPreference preference;

    DeviceSelectionHandler(BluetoothDevicesPreference preference) {
        this.preference = preference;
    }

    public void onDeviceSelected(String deviceName, String deviceAddress) {
        this.preference.saveDevice(deviceName, deviceAddress);
        this.preference.updateSummary();
    }
}
