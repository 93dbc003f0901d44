/*
 * Handles a tap in the Bluetooth chooser list by stopping discovery and mapping the list position
 * to a device.
 */
package com.welritor.erp.library.scanner;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
    final BluetoothDeviceChooseFragment fragment;

    DeviceItemClickListener(BluetoothDeviceChooseFragment blueFragment) {
        this.fragment = blueFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        fragment.bluetoothAdapter.cancelDiscovery();
        // The sectioned list includes header rows, so the clicked position is converted to an
        // index in the device source before lookup.
        int position = fragment.adapter.toInnerPosition(i);
        Pair<String, String> device = fragment.deviceSource.getItem(position);
        // An entry with an empty address is ignored; otherwise the listener gets its name and
        // address and the dialog closes.
        if (!TextUtils.isEmpty(device.second)) {
            if (fragment.listener != null) {
                fragment.listener.onDeviceSelected(device.first, device.second);
                fragment.dismiss();
            }
        }
    }
}
