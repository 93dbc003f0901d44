/*
 * Click listener that opens the devices-setting dialog of the recount-table fragment through its
 * showDevicesSetting method on each click.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class InventoryAgainTableClickListener implements View.OnClickListener {
    final InventoryAgainTableFragment fragment;

    InventoryAgainTableClickListener(InventoryAgainTableFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDevicesSetting();
    }
}
