/*
 * Handles the reply to an inventory upload. The progress state is cleared first. An empty response
 * with no exception counts as success and shows a toast and then the help dialog. A non-empty
 * response or an exception goes to the error dialog.
 */
package com.welritor.erp.inventory.ui.activity;

import android.text.TextUtils;

import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.ui.cells.ToastCell;

class UploadInventoryCallback implements ERPDelegate<String> {
    final InventoryPDConfirmActivity activity;
    final boolean unAdd;

    UploadInventoryCallback(InventoryPDConfirmActivity activity, boolean unAdd) {
        this.activity = activity;
        this.unAdd = unAdd;
    }

    @Override
    public void run(String response, Exception e) {
        // This call comes before every branch, so the progress is reset whatever the outcome.
        activity.setProgressState(unAdd, false);
        if (e == null) {
            if (TextUtils.isEmpty(response)) {
                ToastCell.show(activity, "成功!");
                activity.showHelpDialog();
            } else {
                activity.showErrorDialog(response);
            }
        } else {
            activity.showErrorDialog(e.getMessage());
        }
    }
}
