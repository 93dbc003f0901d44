package com.welritor.erp.library.ui.bill;

import com.welritor.android.network.core.RCPDataSet;
import com.welritor.erp.library.facade2.ErpApiClient;
import com.welritor.erp.library.ui.cells.ToastCell;

/**
 * Receives the bill's edit data set; a failed load only shows the error.
 */
class DataSetCallback implements ErpApiClient.Callback2 {
    final BillEditActivity activity;

    DataSetCallback(BillEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Object result, Exception error) {
        // A failed load only shows the message and onDataSetLoaded is not called, so the screen
        // keeps what it already showed.
        if (error == null) {
            activity.onDataSetLoaded((RCPDataSet) result);
        } else {
            ToastCell.show(activity, error.getMessage());
        }
    }
}
