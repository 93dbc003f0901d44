/*
 * Handles the permission-check reply. It first clears the checking flag and hides progress. It
 * then passes the parsed boolean to handleRightResult, or shows the exception message as a toast.
 * Any result other than "true" (ignoring case) parses as false.
 */
package com.welritor.erp.inventory.one.ui;

import android.widget.Toast;

import com.welritor.android.www.erp.ERPDelegate;

class MenuResultCallback implements ERPDelegate<String> {
    final InventoryMenuActivity activity;

    MenuResultCallback(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(String result, Exception exc) {
        activity.permissionChecking = false;
        activity.needHideProgress();
        if (exc == null) {
            boolean isRight = Boolean.valueOf(result);
            activity.handleRightResult(isRight);
        } else {
            Toast.makeText(activity, exc.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
