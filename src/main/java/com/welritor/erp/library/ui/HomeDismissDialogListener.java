/*
 * Dialog button handler for BaseHomeActivity that only dismisses the dialog and leaves the
 * activity running.
 */
package com.welritor.erp.library.ui;

import android.content.DialogInterface;

class HomeDismissDialogListener implements DialogInterface.OnClickListener {

    final BaseHomeActivity activity;

    HomeDismissDialogListener(BaseHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
