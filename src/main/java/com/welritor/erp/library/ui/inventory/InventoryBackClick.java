/*
 * Closes the inventory screen when the action bar's back item (id -1) is pressed; other ids do
 * nothing.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.ui.ActionBar.ActionBar;

class InventoryBackClick extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryActivity activity;

    InventoryBackClick(InventoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
