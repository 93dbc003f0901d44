/*
 * Dialog button listener that only dismisses the dialog, whichever button was pressed.
 */
package com.welritor.erp.library.bi;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final BIReportActivity activity;

    DismissDialogListener(BIReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
