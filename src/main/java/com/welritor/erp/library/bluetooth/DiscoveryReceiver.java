/*
 * Receives discovery broadcasts for BTListFragment. Each found device that is not already bonded
 * is added to the found list. When discovery finishes, the scan button is reset and the section
 * headers are rebuilt.
 */
package com.welritor.erp.library.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

class DiscoveryReceiver extends BroadcastReceiver {
    final BTListFragment fragment;

    DiscoveryReceiver(BTListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            // Bonded devices already appear in the paired section, so skipping them keeps them
            // from being listed twice.
            if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                this.fragment.deviceAdapter.addFoundDevice(new Pair<String, String>(device.getName(), device.getAddress()));
            }
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            this.fragment.setScanning(false);
            // During a scan the sections are rebuilt only here, and buildSections inserts the
            // placeholder when nothing was found.
            this.fragment.groupAdapter.setSections(this.fragment.deviceAdapter.buildSections());
        }
    }
}
