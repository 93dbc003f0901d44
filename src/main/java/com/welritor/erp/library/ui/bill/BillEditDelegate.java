package com.welritor.erp.library.ui.bill;

import com.welritor.android.www.erp.ERPDelegate;

import java.util.HashMap;

/**
 * Result of saving through the facade: a map with ERROR, or the saved bill's keys.
 */
class BillEditDelegate implements ERPDelegate<HashMap<String, String>> {
    final BillEditActivity activity;

    BillEditDelegate(BillEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(HashMap<String, String> result, Exception error) {
        // Progress is hidden before either outcome. On failure only the exception's message, which
        // may be null, is passed on.
        activity.needHideProgress();
        if (error == null) {
            activity.handleSaveResult(result);
        } else {
            activity.onSaveBillFailed(error.getMessage());
        }
    }
}
