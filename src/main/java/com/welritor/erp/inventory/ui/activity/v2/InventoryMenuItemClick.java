/*
 * Routes action bar menu clicks: id -1 goes to the activity's back handling, id 2 opens its
 * settings, and any other id is ignored.
 */
package com.welritor.erp.inventory.ui.activity.v2;

import com.welritor.android.ui.ActionBar.ActionBar;

class InventoryMenuItemClick extends ActionBar.ActionBarMenuOnItemClick {

    private final InventoryMenuActivity activity;

    InventoryMenuItemClick(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        } else if (id == 2) {
            activity.openSetting();
        }
    }
}
