/*
 * Applies the inventory method picked in the mode dialog, where which is the chosen item index.
 * Picking a different method clears the unit and bill selections; picking the same one keeps them.
 * The menu list is refreshed either way.
 */
package com.welritor.erp.library.ui.inventory;

import android.content.DialogInterface;

class InventoryModeDialogListener implements DialogInterface.OnClickListener {
    final InventoryMenuItemClickListener owner;

    InventoryModeDialogListener(InventoryMenuItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (owner.activity.method != which) {
            owner.activity.unitCode = null;
            owner.activity.unitName = null;
            owner.activity.billNo = null;
            owner.activity.billName = null;
        }
        owner.activity.method = which;
        owner.activity.adapter.notifyDataSetChanged();
    }
}
