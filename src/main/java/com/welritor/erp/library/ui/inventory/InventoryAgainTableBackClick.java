/*
 * Closes the recount table screen when the action bar's back item (id -1) is tapped; every other
 * id is ignored.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.ui.ActionBar.ActionBar;

class InventoryAgainTableBackClick extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryAgainTableActivity activity;

    InventoryAgainTableBackClick(InventoryAgainTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
