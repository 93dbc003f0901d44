/*
 * Action-bar menu handler for the bill-number select activity. Only item id -1 finishes the
 * activity, and every other id is ignored.
 */
package com.welritor.erp.inventory.one.ui.base;

import com.welritor.android.ui.ActionBar.ActionBar;

class BillNoSelectMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryBillNoSelectActivity activity;

    BillNoSelectMenuListener(InventoryBillNoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
