/*
 * Relays the data-select component's callbacks to the bill-number select activity. A cancel
 * switches the activity out of input mode, and a selection hands the whole list of chosen bundles
 * back to the activity.
 */
package com.welritor.erp.inventory.one.ui.base;

import android.os.Bundle;

import com.welritor.erp.library.ui.components.DataSelectDelegate;

import java.util.List;

class BillNoSelectDelegate implements DataSelectDelegate {
    final InventoryBillNoSelectActivity activity;

    BillNoSelectDelegate(InventoryBillNoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(String serverMsg) {
        activity.disableInputMode();
    }

    @Override
    public boolean onSelected(List<Bundle> data) {
        activity.returnSelectedBill(data);
        return true;
    }
}
