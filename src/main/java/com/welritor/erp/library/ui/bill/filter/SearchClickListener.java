/*
 * Search button handler that passes the filter manager to the listener once every filter
 * validates.
 */
package com.welritor.erp.library.ui.bill.filter;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final BillFilterFragment fragment;

    SearchClickListener(BillFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Because of short-circuit order, without a listener no validation runs and no toasts
        // appear.
        if (fragment.listener != null && fragment.filterManager.checkValueSafe2()) {
            fragment.listener.onBillFilterCompleted(fragment.filterManager);
        }
    }
}
