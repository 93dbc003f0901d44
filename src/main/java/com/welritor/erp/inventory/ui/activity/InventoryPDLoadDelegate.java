/*
 * Completion callback for loading the PD activity's materiel select type. Progress is hidden in
 * both outcomes. On success the type is stored, rows are updated, the auto-submit dialog is shown
 * and the history count is loaded, in that order. On error the type is cleared and the activity
 * finishes.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.android.www.erp.ERPDelegate;

class InventoryPDLoadDelegate implements ERPDelegate<String> {

    final InventoryPDActivity activity;

    InventoryPDLoadDelegate(InventoryPDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String materielType, Exception e) {
        activity.needHideProgress();
        if (e == null) {
            activity.materielSelectType = materielType;

            activity.updateRows();

            activity.showAutoSubmitDialog();

            activity.loadHistoryCount();
        } else {
            activity.materielSelectType = null;
            activity.finish();
        }
    }
}
