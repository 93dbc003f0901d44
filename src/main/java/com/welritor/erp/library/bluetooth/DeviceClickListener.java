/*
 * Handles taps in the device list: it stops discovery and converts the list position to a device
 * index through the section adapter. For an entry with a non-empty address and a registered
 * listener, it reports the device and closes the dialog.
 */
package com.welritor.erp.library.bluetooth;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

class DeviceClickListener implements AdapterView.OnItemClickListener {
    final BTListFragment fragment;

    DeviceClickListener(BTListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        this.fragment.bluetoothAdapter.cancelDiscovery();
        // groupAdapter positions differ from deviceAdapter positions, so toInnerPosition converts
        // the position before getItem.
        int index = this.fragment.groupAdapter.toInnerPosition(position);
        Pair<String, String> item = this.fragment.deviceAdapter.getItem(index);
        if (!TextUtils.isEmpty(item.second)) {
            if (this.fragment.selectionListener != null) {
                this.fragment.selectionListener.onDeviceSelected(item.first, item.second);
                this.fragment.dismiss();
            }
        }
    }
}
