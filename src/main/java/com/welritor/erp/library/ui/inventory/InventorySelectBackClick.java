/*
 * Makes the action bar's back item (id -1) on selection screens finish with RESULT_CANCELED and no
 * data, as a cancelled pick would.
 */
package com.welritor.erp.library.ui.inventory;

import android.app.Activity;

import com.welritor.android.ui.ActionBar.ActionBar;

class InventorySelectBackClick extends ActionBar.ActionBarMenuOnItemClick {
    final InventorySelectBaseActivity activity;

    InventorySelectBackClick(InventorySelectBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finishWithResult(Activity.RESULT_CANCELED, null);
        }
    }
}
