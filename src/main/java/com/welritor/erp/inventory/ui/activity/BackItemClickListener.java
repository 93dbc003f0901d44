/*
 * Action bar menu handler for InventoryPDConfirmActivity that forwards item id -1 to onBackPressed
 * and ignores every other id.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.android.ui.ActionBar.ActionBar;

class BackItemClickListener extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryPDConfirmActivity activity;

    BackItemClickListener(InventoryPDConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if(id == -1) {
            this.activity.onBackPressed();
        }

    }
}
