/*
 * Save click handler: createCheckTable is called only when validateInput returns true, so on
 * invalid input nothing is created.
 */
package com.welritor.erp.inventory.ui.activity;

import android.view.View;

class AgainTableSaveClickListener implements View.OnClickListener {
    final InventoryAgainTableActivity activity;

    AgainTableSaveClickListener(final InventoryAgainTableActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        if (activity.validateInput()) {
            activity.createCheckTable();
        }
    }
}
