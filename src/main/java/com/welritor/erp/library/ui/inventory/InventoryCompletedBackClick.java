/*
 * Sends the back item (id -1) of the completed-inventory screen through onBackPressed, so any back
 * handling the activity defines also applies to the toolbar button.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.ui.ActionBar.ActionBar;

class InventoryCompletedBackClick extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryCompletedActivity activity;

    InventoryCompletedBackClick(InventoryCompletedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        }
    }
}
