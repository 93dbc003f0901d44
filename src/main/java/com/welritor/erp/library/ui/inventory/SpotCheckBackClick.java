/*
 * Closes the spot-check screen when the action bar's back item (id -1) is tapped; other ids are
 * ignored.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.ui.ActionBar.ActionBar;

class SpotCheckBackClick extends ActionBar.ActionBarMenuOnItemClick {
    final InventorySpotCheckActivity activity;

    SpotCheckBackClick(InventorySpotCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
