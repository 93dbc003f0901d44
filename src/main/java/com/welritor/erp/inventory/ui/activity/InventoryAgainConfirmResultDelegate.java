/*
 * Completion callback for the re-confirm upload. It first clears the screen's progress state. An
 * empty string result counts as success; any non-empty result or any exception is shown in the
 * error dialog.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.erp.inventory.ui.activity.v2.InventoryAgainConfirmActivity;
import android.text.TextUtils;

import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.ui.cells.ToastCell;

class InventoryAgainConfirmResultDelegate implements ERPDelegate<String> {
    final InventoryAgainConfirmActivity activity;

    InventoryAgainConfirmResultDelegate(InventoryAgainConfirmActivity instance) {
        this.activity = instance;
    }

    @Override
    public void run(String result,Exception error) {
        this.activity.setProgressState(false, false);
        if(error == null) {
            // An empty or null result shows a success toast and returns the screen's result;
            // non-empty text is passed to the dialog as the error.
            if(TextUtils.isEmpty(result)) {
                ToastCell.show(this.activity, "成功!");
                activity.returnResult();
            }else{
                this.activity.showErrorDialog(result);
            }
        }
        else {
            // getMessage() may be null, and it is passed to the dialog unchanged.
            this.activity.showErrorDialog(error.getMessage());
        }
    }
}
