/*
 * Positive-button handler for a dialog: it dismisses the dialog, flips the stored auto-confirm
 * setting for counting, and then asks the counting activity to show its plan dialog.
 */
package com.welritor.erp.inventory.one.ui;

import android.content.DialogInterface;

import com.welritor.erp.inventory.settings.SettingStore;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final InventoryPDActivity activity;

    ConfirmClickListener(InventoryPDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SettingStore.togglePdAutoConfirm(activity);
        activity.showPlanDialog();
    }
}
