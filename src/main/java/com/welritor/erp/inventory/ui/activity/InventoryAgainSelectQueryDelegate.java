/*
 * Callback for the query that sets the selection type. On success it stores the returned type and
 * loads page 1; on failure it clears the type and closes the screen.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.android.www.erp.ERPDelegate;

class InventoryAgainSelectQueryDelegate implements ERPDelegate<String> {
    final InventoryAgainSelectActivity activity;

    InventoryAgainSelectQueryDelegate(InventoryAgainSelectActivity instance) {
        this.activity = instance;
    }

    @Override
    public void run(String result, Exception error) {
        // Progress is hidden first, whatever the outcome.
        this.activity.needHideProgress();
        if(error == null) {
            this.activity.materielSelectType = result;
            this.activity.loadPage(1);
        }
        else {
            this.activity.materielSelectType = null;
            this.activity.finish();
        }
    }
}
