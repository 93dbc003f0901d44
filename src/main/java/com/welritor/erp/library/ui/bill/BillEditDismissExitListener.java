/*
 * Dialog button handler that dismisses the dialog and then finishes the bill edit activity, which
 * leaves the screen.
 */
package com.welritor.erp.library.ui.bill;

import android.content.DialogInterface;

class BillEditDismissExitListener implements DialogInterface.OnClickListener {

    final BillEditActivity activity;

    BillEditDismissExitListener(BillEditActivity billEditActivity) {
        activity = billEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.finish();
    }
}
