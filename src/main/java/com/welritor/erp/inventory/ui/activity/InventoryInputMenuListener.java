/*
 * Action bar handler that finishes InventoryInputActivity when item -1 is clicked and ignores
 * every other item id.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.android.ui.ActionBar.ActionBar;

class InventoryInputMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryInputActivity activity;

    InventoryInputMenuListener(final InventoryInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
