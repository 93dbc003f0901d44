/*
 * Dialog button handler that dismisses the dialog and then finishes the counting activity, closing
 * that screen.
 */
package com.welritor.erp.inventory.one.ui;

import android.content.DialogInterface;

class FinishActivityClickListener implements DialogInterface.OnClickListener {
    final InventoryPDActivity activity;

    FinishActivityClickListener(InventoryPDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
