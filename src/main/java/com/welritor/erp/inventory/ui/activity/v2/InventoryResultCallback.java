/*
 * Handles an ERP request's string result for the inventory menu: loading is cleared and progress
 * hidden first, then the result is parsed as a boolean for permission handling, or the error
 * message is toasted.
 */
package com.welritor.erp.inventory.ui.activity.v2;

import android.widget.Toast;

import com.welritor.android.www.erp.ERPDelegate;

class InventoryResultCallback implements ERPDelegate<String> {

    final InventoryMenuActivity activity;

    InventoryResultCallback(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String result, Exception error) {
        activity.loading = false;
        activity.needHideProgress();
        if (error == null) {
            // Boolean.valueOf gives true only for "true" in any case; null or any other text gives
            // false.
            boolean view = Boolean.valueOf(result);
            activity.handlePermission(view);
        } else {
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
