/*
 * Bridges the data-selection component to the bill-number selection screen. A cancel leaves input
 * mode without using the error message, and a selection hands all chosen bundles back to the
 * activity.
 */
package com.welritor.erp.library.ui.inventory;

import android.os.Bundle;

import com.welritor.erp.library.ui.components.DataSelectDelegate;

import java.util.List;

class InventoryBillNoSelectDelegate implements DataSelectDelegate {
    final InventoryBillNoSelectActivity activity;

    InventoryBillNoSelectDelegate(InventoryBillNoSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(String errorMessage) {
        activity.disableInputMode();
    }

    @Override
    public boolean onSelected(List<Bundle> bundles) {
        activity.returnSelectedBill(bundles);
        // Always reports the selection as handled, whatever returnSelectedBill does with the
        // bundles.
        return true;
    }
}
