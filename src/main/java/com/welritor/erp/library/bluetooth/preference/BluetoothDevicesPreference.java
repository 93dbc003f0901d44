/*
 * Preference row that opens a BTListFragment dialog when clicked. When a device is chosen there,
 * it saves the device's name and address through BluetoothHelper and shows the name as its title.
 * It keeps the Activity because the dialog needs that activity's FragmentManager.
 */
package com.welritor.erp.library.bluetooth.preference;

import android.app.Activity;
import android.preference.Preference;
import android.util.AttributeSet;

import com.welritor.erp.library.bluetooth.BTListFragment;
import com.welritor.erp.library.bluetooth.BluetoothHelper;

public class BluetoothDevicesPreference extends Preference {

    private Activity activity;

    public BluetoothDevicesPreference(Activity activity) {
        this(activity, null);
    }

    public BluetoothDevicesPreference(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        this.activity = activity;
        setPersistent(false);
        setOnPreferenceClickListener(new DevicePreferenceClickListener(this));
    }

    final void saveDevice(String deviceName, String deviceAddress) {
        BluetoothHelper.saveSelectedDevice(getContext(), deviceName, deviceAddress);
    }


    final void showDeviceDialog() {
        BTListFragment listFragment = new BTListFragment();
        listFragment.setSelectionListener(new DeviceSelectionHandler(this));
        listFragment.show(this.activity.getFragmentManager(), "BTDEVICES");
    }

    public void updateSummary() {
        // The title stays empty until a device has been saved, because the stored name defaults to
        // an empty string.
        setTitle(BluetoothHelper.getSelectedDeviceName(getContext()));
    }
}
