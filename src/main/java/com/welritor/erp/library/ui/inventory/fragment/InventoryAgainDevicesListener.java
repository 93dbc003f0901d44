/*
 * Receives the device list picked in the devices-setting dialog and passes it unchanged to the
 * recount-table fragment's setDevices.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import java.util.ArrayList;

class InventoryAgainDevicesListener implements InventoryDevicesSettingFragment.OnDevicesSelectedListener {
    final InventoryAgainTableFragment fragment;

    InventoryAgainDevicesListener(InventoryAgainTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDevicesSelected(ArrayList<String> devices) {
        fragment.setDevices(devices);
    }
}
