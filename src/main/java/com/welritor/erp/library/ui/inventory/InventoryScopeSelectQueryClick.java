package com.welritor.erp.library.ui.inventory;

import android.view.View;

/**
 * The search button queries the scopes with the typed text.
 */
class InventoryScopeSelectQueryClick implements View.OnClickListener {
    final InventoryScopeSelectActivity activity;

    InventoryScopeSelectQueryClick(InventoryScopeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not used; the activity does all the work.
        activity.connectScannerDevice();
    }
}
