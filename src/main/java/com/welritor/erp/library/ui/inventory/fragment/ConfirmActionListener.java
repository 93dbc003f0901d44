/*
 * Dialog button handler that asks the menu fragment to query the plan; the dialog and which-button
 * arguments are ignored.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.content.DialogInterface;

class ConfirmActionListener implements DialogInterface.OnClickListener {
    final InventoryMenuFragment fragment;

    ConfirmActionListener(InventoryMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.queryPlan();
    }
}
