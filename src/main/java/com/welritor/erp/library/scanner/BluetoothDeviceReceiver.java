package com.welritor.erp.library.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

/**
 * Adds unpaired devices as discovery finds them and rebuilds the list sections when discovery
 * ends.
 */
class BluetoothDeviceReceiver extends BroadcastReceiver {
    final BluetoothDeviceChooseFragment fragment;

    BluetoothDeviceReceiver(BluetoothDeviceChooseFragment blueFragment) {
        this.fragment = blueFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // When discovery finds a device
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            // Get the BluetoothDevice object from the Intent
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // If it's already paired, skip it, because it's been listed already
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                fragment.deviceSource.addFoundDevice(new Pair<>(device.getName(), device.getAddress()));
            }
            // When discovery is finished, stop scanning and refresh the list
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            fragment.setScanning(false);
            // Found devices are only shown once discovery ends, apart from the reset done when a
            // scan starts.
            fragment.adapter.setSections(fragment.deviceSource.buildSections());
        }
    }
}
