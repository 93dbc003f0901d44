/*
 * Handles action bar item clicks on the confirm screen: id -1 acts like the back key, and every
 * other id is ignored.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.android.ui.ActionBar.ActionBar;

class PDConfirmMenuClick extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryPDConfirmActivity activity;

    PDConfirmMenuClick(InventoryPDConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        }
    }
}
