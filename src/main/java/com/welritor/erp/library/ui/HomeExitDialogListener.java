/*
 * Dialog button handler that dismisses the dialog and then finishes BaseHomeActivity.
 */
package com.welritor.erp.library.ui;

import android.content.DialogInterface;

class HomeExitDialogListener implements DialogInterface.OnClickListener {

    final BaseHomeActivity activity;

    HomeExitDialogListener(BaseHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
