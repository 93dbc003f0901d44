/*
 * Routes action bar menu clicks: id -1 finishes the menu activity, id 2 opens settings, and any
 * other id is ignored.
 */
package com.welritor.erp.inventory.one.ui;

import com.welritor.android.ui.ActionBar.ActionBar;

class MenuItemClickListener extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryMenuActivity activity;

    MenuItemClickListener(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        } else if (id == 2) {
            activity.openSettings();
        }
    }
}
