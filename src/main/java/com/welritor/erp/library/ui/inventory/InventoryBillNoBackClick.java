/*
 * Closes the bill-number selection screen on the action bar's back item (id -1); every other id is
 * ignored.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.ui.ActionBar.ActionBar;

class InventoryBillNoBackClick extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryBillNoSelectActivity activity;

    InventoryBillNoBackClick(InventoryBillNoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
