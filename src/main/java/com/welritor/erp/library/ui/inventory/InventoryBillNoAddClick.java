/*
 * Click handler for the add button on the bill-number selection screen; each click asks the
 * activity to connect the scanner device.
 */
package com.welritor.erp.library.ui.inventory;

import android.view.View;

class InventoryBillNoAddClick implements View.OnClickListener {
    final InventoryBillNoSelectActivity activity;

    InventoryBillNoAddClick(InventoryBillNoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.connectScannerDevice();
    }
}
