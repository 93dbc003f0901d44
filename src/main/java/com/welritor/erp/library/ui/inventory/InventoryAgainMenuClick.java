/*
 * Routes taps on the action bar of the recount screen to the activity. The back item (id -1)
 * closes the screen, while ids 0 and 1 step to the previous or next entry of the activity's guids
 * list.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.ui.ActionBar.ActionBar;

class InventoryAgainMenuClick extends ActionBar.ActionBarMenuOnItemClick {
    final InventoryAgainActivity activity;

    InventoryAgainMenuClick(InventoryAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        } else {
            // Each step is bounds-checked before moveToPosition runs. With currentPosition 0, id 0
            // gives -1 and does nothing. With 5 guids and currentPosition 4, id 1 gives 5, which
            // is not below 5, so it also does nothing.
            if (id == 0) {
                if (activity.currentPosition - 1 < 0) {
                    return;
                }
                activity.moveToPosition(activity.currentPosition - 1);
            } else if (id == 1) {
                if (activity.currentPosition + 1 >= activity.guids.size()) {
                    return;
                }
                activity.moveToPosition(activity.currentPosition + 1);
            }
        }
    }
}
