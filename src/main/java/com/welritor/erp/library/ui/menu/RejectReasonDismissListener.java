/*
 * Closes the owning RejectReasonDialog when its negative button is pressed, without sending
 * anything to the handler.
 */
package com.welritor.erp.library.ui.menu;

import android.content.DialogInterface;

class RejectReasonDismissListener implements DialogInterface.OnClickListener {
    final RejectReasonDialog dialog;

    RejectReasonDismissListener(RejectReasonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog2, int which) {
        this.dialog.dismiss();
    }
}
