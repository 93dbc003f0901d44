/*
 * Action bar listener for the count re-confirm screen. It sends item id -1 to the screen's own
 * onBackPressed, so any back handling there applies to this item too.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.erp.inventory.ui.activity.v2.InventoryAgainConfirmActivity;
import com.welritor.android.ui.ActionBar.ActionBar;

class InventoryAgainConfirmBackClick extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryAgainConfirmActivity activity;

    InventoryAgainConfirmBackClick(InventoryAgainConfirmActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onItemClick(int id) {
        // Any other item id is ignored.
        if(id == -1) {
            this.activity.onBackPressed();
        }
    }
}
