/*
 * Upload completion callback for the confirm activity. It resets the progress state with the
 * stored succeeded flag, then treats no exception plus an empty result as success, which shows a
 * toast and the confirm dialog. A non-empty result, or an exception's message, is shown as an
 * upload error.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import android.text.TextUtils;

import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.ui.cells.ToastCell;

class SubmitCallback implements ERPDelegate<String> {

    final boolean succeeded;
    final NoClosePDConfirmActivity activity;

    SubmitCallback(NoClosePDConfirmActivity activity, boolean succeeded) {
        this.activity = activity;
        this.succeeded = succeeded;
    }

    @Override
    public void run(String result, Exception exception) {
        // Runs before any branch, so progress is cleared on every outcome.
        activity.setProgressState(succeeded, false);
        if (exception == null) {
            if (TextUtils.isEmpty(result)) {
                ToastCell.show(activity, "成功!");
                activity.showConfirmDialog();
            } else {
                activity.showUploadError(result);
            }
        } else {
            activity.showUploadError(exception.getMessage());
        }
    }
}
