package com.welritor.erp.inventory.ui.activity;

import android.content.Intent;

import com.welritor.android.ui.ActionBar.ActionBar;

/**
 * Action bar handler for the inventory menu. Item -1 finishes the activity and item 2 opens
 * InventorySettingActivity with a plain intent; other ids are ignored.
 */
class InventoryMenuItemListener extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryMenuActivity activity;

    InventoryMenuItemListener(final InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final int id) {
        if (id == -1) {
            activity.finish();
        }
        else if (id == 2) {
            final Intent intent = new Intent(activity, InventorySettingActivity.class);
            // The menu activity is not finished, so it stays on the back stack below the settings
            // screen.
            activity.startActivity(intent);
        }
    }
}
