/*
 * Dialog button handler that dismisses the dialog first and then submits with true, the only
 * submit call here that passes true.
 */
package com.welritor.erp.inventory.ui.activity;

import android.content.DialogInterface;

class InventoryConfirmDialogListener implements DialogInterface.OnClickListener {
    final InventoryConfirmActivity activity;

    InventoryConfirmDialogListener(final InventoryConfirmActivity activity) {
        this.activity = activity;
    }

    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
        activity.onSubmit(true);
    }
}
