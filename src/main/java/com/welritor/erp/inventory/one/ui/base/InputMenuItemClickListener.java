/*
 * Action-bar menu handler for InventoryInputActivity. Item id -1 finishes the activity, and any
 * other id does nothing.
 */
package com.welritor.erp.inventory.one.ui.base;

import com.welritor.android.ui.ActionBar.ActionBar;

class InputMenuItemClickListener extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryInputActivity activity;

    InputMenuItemClickListener(InventoryInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
