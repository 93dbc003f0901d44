/*
 * Receives the result of an upload call for the confirm activity. Button progress is stopped first
 * in every case. Success means no exception and an empty response, which shows a toast and
 * finishes with a result; a non-empty response or an exception is shown as an error.
 */
package com.welritor.erp.inventory.one.ui;

import android.text.TextUtils;

import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.ui.cells.ToastCell;

class UploadResultDelegate implements ERPDelegate<String> {
    final InventoryPDConfirmActivity activity;
    final boolean showProgress;

    UploadResultDelegate(InventoryPDConfirmActivity activity, boolean showProgress) {
        this.activity = activity;
        this.showProgress = showProgress;
    }

    @Override
    public void run(String response, Exception e) {
        // showProgress is passed through as the first argument, and false stops the progress.
        activity.showButtonProgress(showProgress, false);
        if (e == null) {
            if (TextUtils.isEmpty(response)) {
                ToastCell.show(activity, "成功!");
                activity.finishWithResult();
            } else {
                activity.showError(response);
            }
        } else {
            // getMessage() can be null, and it is passed on unchanged.
            activity.showError(e.getMessage());
        }
    }
}
