/*
 * Finishes InventoryScopeSelectActivity when the action bar's back item is clicked; any other menu
 * id is ignored, so this listener handles nothing else.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.ui.ActionBar.ActionBar;

class InventoryScopeSelectBackListener extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryScopeSelectActivity activity;

    InventoryScopeSelectBackListener(InventoryScopeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        // -1 is the action bar back button
        if (id == -1) {
            activity.finish();
        }
    }
}
