/*
 * Dialog button handler that dismisses the dialog and then tells the owner to complete the current
 * command.
 */
package com.welritor.erp.library.ui.bill.commandmenu;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
    final CommandMenuController owner;

    OkClickListener(CommandMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.completeCurrent();
    }
}
