/*
 * Dialog button handler for InventoryPDActivity that closes the dialog, flips the stored
 * automatic-confirm setting and then shows the auto-submit dialog.
 */
package com.welritor.erp.inventory.ui.activity;

import android.content.DialogInterface;

import com.welritor.erp.inventory.settings.SettingStore;

class ClearDialogListener implements DialogInterface.OnClickListener {
    final InventoryPDActivity activity;

    ClearDialogListener(InventoryPDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The toggle is saved before showAutoSubmitDialog runs.
        SettingStore.togglePdAutoConfirm(this.activity);
        this.activity.showAutoSubmitDialog();
    }
}
