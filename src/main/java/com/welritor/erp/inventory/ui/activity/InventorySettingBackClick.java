/*
 * Action bar listener for the inventory setting screen; it passes item id -1 to onBackPressed and
 * ignores all other ids.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.android.ui.ActionBar.ActionBar;

class InventorySettingBackClick extends ActionBar.ActionBarMenuOnItemClick {
    final InventorySettingActivity activity;

    InventorySettingBackClick(InventorySettingActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onItemClick(int id) {
        if(id == -1) {
            this.activity.onBackPressed();
        }
    }
}
