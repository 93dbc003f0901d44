/*
 * Dialog button handler that closes the dialog and then leaves the serial input page through its
 * back-navigation path.
 */
package com.welritor.erp.library.ui.bill.serial;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final SerialInputPage page;

    CancelClickListener(SerialInputPage page) {
        this.page = page;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        page.onBackPressed();
    }
}
