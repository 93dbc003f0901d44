/*
 * Forwards a click on the view it is attached to into the bill-number select activity, which then
 * runs a query from the current input.
 */
package com.welritor.erp.inventory.one.ui.base;

import android.view.View;

class BillNoSelectClickListener implements View.OnClickListener {
    final InventoryBillNoSelectActivity activity;

    BillNoSelectClickListener(InventoryBillNoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.queryFromInput();
    }
}
