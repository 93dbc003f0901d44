/*
 * Forwards position picks from the recount fragment to the activity, shifted up by one.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.erp.library.ui.inventory.fragment.InventoryAgainFragment;

class InventoryAgainPageListener implements InventoryAgainFragment.OnPositionListener {
    final InventoryAgainActivity activity;

    InventoryAgainPageListener(InventoryAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(int position) {
        // A fragment position of 0 becomes moveToPosition(1), 2 becomes 3, and so on.
        activity.moveToPosition(position + 1);
    }
}
