/*
 * Action bar item handler that finishes the menu activity when item id -1 is clicked and ignores
 * every other id.
 */
package com.welritor.erp.library.ui.inventory;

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
        }

    }
}
