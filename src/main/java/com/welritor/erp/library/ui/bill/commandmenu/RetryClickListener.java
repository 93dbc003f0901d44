/*
 * Dialog button handler that dismisses the dialog and has the owner run its procedure again.
 */
package com.welritor.erp.library.ui.bill.commandmenu;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final CommandMenuController owner;

    RetryClickListener(CommandMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.executeProc();
    }
}
