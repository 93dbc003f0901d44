/*
 * Action bar listener for the selection screen. On item id -1 it calls finish() directly, not
 * onBackPressed, and it ignores every other id.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.android.ui.ActionBar.ActionBar;

class InventoryAgainSelectBackClick extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryAgainSelectActivity activity;

    InventoryAgainSelectBackClick(InventoryAgainSelectActivity instance) {
        this.activity = instance;
    }

    @Override
    public void onItemClick(int id) {
        if(id == -1) {
            this.activity.finish();
        }
    }
}
