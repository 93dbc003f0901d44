/*
 * Action-bar menu handler for InventorySelectBaseActivity; item id -1 ends the activity with
 * result code 0 and no data.
 */
package com.welritor.erp.inventory.one.ui.base;

import com.welritor.android.ui.ActionBar.ActionBar;

class SelectMenuItemClickListener extends ActionBar.ActionBarMenuOnItemClick {
    final InventorySelectBaseActivity activity;

    SelectMenuItemClickListener(InventorySelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finishWithResult(0, null);
        }
    }
}
