/*
 * Hides progress in both cases. On success it stores the plan number, refreshes rows, shows the
 * plan dialog and fetches the history count, in that order. On failure it clears the plan number
 * and finishes the activity.
 */
package com.welritor.erp.inventory.one.ui;

import com.welritor.android.www.erp.ERPDelegate;

class PDLoadCallback implements ERPDelegate<String> {
    final InventoryPDActivity activity;

    PDLoadCallback(InventoryPDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String result, Exception exc) {
        this.activity.needHideProgress();
        if (exc == null) {
            activity.planNo = result;
            activity.refreshRows();
            activity.showPlanDialog();
            activity.fetchHistoryCount();
        } else {
            activity.planNo = null;
            activity.finish();
        }
    }
}
