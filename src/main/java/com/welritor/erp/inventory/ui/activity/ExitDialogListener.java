/*
 * Dialog button handler that dismisses the dialog and then finishes InventoryPDActivity, whichever
 * button was pressed.
 */
package com.welritor.erp.inventory.ui.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final InventoryPDActivity activity;

    ExitDialogListener(InventoryPDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.finish();
    }
}
