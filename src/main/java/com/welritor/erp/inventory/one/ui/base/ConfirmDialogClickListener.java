/*
 * Dialog button handler for the confirm activity. It closes the dialog and then puts the activity
 * into its loading state, whichever button was pressed.
 */
package com.welritor.erp.inventory.one.ui.base;

import android.content.DialogInterface;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    final InventoryConfirmActivity activity;

    ConfirmDialogClickListener(InventoryConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setConfirmLoading(true);
    }
}
