/*
 * Click listener that closes the devices-setting fragment by calling its dismiss method when the
 * attached view is clicked.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;

class DevicesSettingCloseListener implements View.OnClickListener {
    final InventoryDevicesSettingFragment fragment;

    DevicesSettingCloseListener(InventoryDevicesSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
