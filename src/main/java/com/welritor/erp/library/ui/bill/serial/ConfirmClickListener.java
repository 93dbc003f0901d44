/*
 * Confirm-button handler: when the page reports that the session accepted its serial rows, it goes
 * back with no result; the dialog is dismissed either way.
 */
package com.welritor.erp.library.ui.bill.serial;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final SerialInputPage page;

    ConfirmClickListener(SerialInputPage page) {
        this.page = page;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (page.hasValidSerials()) {
            page.onGoBack(null);
        }
        dialog.dismiss();
    }
}
