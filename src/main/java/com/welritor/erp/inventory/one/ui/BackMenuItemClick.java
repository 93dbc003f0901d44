/*
 * Forwards an action bar menu click to the confirm activity's back handling when the id is -1; any
 * other id is ignored.
 */
package com.welritor.erp.inventory.one.ui;

import com.welritor.android.ui.ActionBar.ActionBar;

class BackMenuItemClick extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryPDConfirmActivity activity;

    BackMenuItemClick(InventoryPDConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        }
    }
}
