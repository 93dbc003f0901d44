/*
 * Dialog button handler that dismisses the dialog and then finishes the settings activity, so one
 * tap both closes the dialog and leaves the screen.
 */
package com.welritor.erp.library.ui.auth;

import android.content.DialogInterface;

class DismissFinishClickListener implements DialogInterface.OnClickListener {
    final ERPSettingActivity activity;

    DismissFinishClickListener(ERPSettingActivity erpSettingActivity) {
        activity = erpSettingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
