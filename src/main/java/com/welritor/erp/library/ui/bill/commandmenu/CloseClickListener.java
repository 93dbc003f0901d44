/*
 * Dialog button handler that dismisses the dialog and asks the owning controller to cancel the
 * current command.
 */
package com.welritor.erp.library.ui.bill.commandmenu;

import android.content.DialogInterface;

class CloseClickListener implements DialogInterface.OnClickListener {
    final CommandMenuController owner;

    CloseClickListener(CommandMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.cancelCurrent();
    }
}
