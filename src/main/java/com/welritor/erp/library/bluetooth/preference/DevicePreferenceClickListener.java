/*
 * Opens the device picker of the preference it wraps. Returning true tells the framework the click
 * was handled.
 */
package com.welritor.erp.library.bluetooth.preference;

import android.preference.Preference;

class DevicePreferenceClickListener implements Preference.OnPreferenceClickListener {
    final BluetoothDevicesPreference preference;

    DevicePreferenceClickListener(BluetoothDevicesPreference preference) {
        this.preference = preference;
    }

    public boolean onPreferenceClick(Preference preference) {
        this.preference.showDeviceDialog();
        return true;
    }
}
