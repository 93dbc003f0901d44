/*
 * Loads the device table for the settings fragment. onSuccess casts the result to RCPDataTable,
 * parseDevices turns it into the fragment's devices field, and showDevices displays that field. On
 * error a toast is shown and parseDevices is given null, then the same parse-and-show steps run
 * with its result.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class DevicesLoadListener extends Listener {
    final InventoryDevicesSettingFragment fragment;

    DevicesLoadListener(InventoryDevicesSettingFragment fragment) {
        this.fragment = fragment;
    }

    public void onDataLoaded(RCPDataTable table) {
        this.fragment.devices = this.fragment.parseDevices(table);
        this.fragment.showDevices(this.fragment.devices);
    }

    @Override
    public void onError(NetroidError error) {
        MessageUtils.showExceptionToast(this.fragment.getActivity(), error);
        this.fragment.devices = this.fragment.parseDevices(null);
        this.fragment.showDevices(this.fragment.devices);
    }

    @Override
    public void onSuccess(Object result) {
        onDataLoaded((RCPDataTable) result);
    }
}
