/*
 * Dialog button handler that dismisses the dialog and runs the owner's command with a null bundle,
 * so no reason is passed.
 */
package com.welritor.erp.library.ui.bill.commandmenu;

import android.content.DialogInterface;

class ClearReasonClickListener implements DialogInterface.OnClickListener {
    final CommandMenuController owner;

    ClearReasonClickListener(CommandMenuController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.executeWithBundle(null);
    }
}
