/*
 * Completes the edit screen's table load. On success the result is cast to RCPDataTable and passed
 * to initBillCard; on failure the error message is shown as a toast.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.facade2.ErpApiClient;
import com.welritor.erp.library.ui.cells.ToastCell;

/**
 * Receives the edit screen's command table; editing is ready once it is applied.
 */
class DataTableCallback implements ErpApiClient.Callback2 {
    final BillEditActivity activity;

    DataTableCallback(BillEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Object result, Exception error) {
        if (error == null) {
            activity.initBillCard((RCPDataTable) result);
        } else {
            ToastCell.show(activity, error.getMessage());
        }
        // This runs after either branch, so a failed load still ends in the ready state.
        activity.onEditReady();
    }
}
