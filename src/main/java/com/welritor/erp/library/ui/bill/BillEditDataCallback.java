package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.facade2.ErpApiClient;

import java.util.HashMap;

/**
 * Result of saving through the cloud ERP API: a map with ERROR, or the saved bill's keys.
 */
class BillEditDataCallback implements ErpApiClient.Callback2 {
    final BillEditActivity activity;

    BillEditDataCallback(BillEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Object result, Exception error) {
        // Progress is hidden before either outcome. On failure only the exception's message, which
        // may be null, reaches onSaveBillFailed.
        activity.needHideProgress();
        if (error == null) {
            activity.handleSaveResult((HashMap<String, String>) result);
        } else {
            activity.onSaveBillFailed(error.getMessage());
        }
    }
}
