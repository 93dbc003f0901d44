/*
 * Dialog button handler that only dismisses the dialog, so the user stays on the bill edit screen.
 */
package com.welritor.erp.library.ui.bill;

import android.content.DialogInterface;

class BillEditDismissListener implements DialogInterface.OnClickListener {

    final BillEditActivity activity;

    BillEditDismissListener(BillEditActivity billEditActivity) {
        activity = billEditActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
