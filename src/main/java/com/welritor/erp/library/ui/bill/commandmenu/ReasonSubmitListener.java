/*
 * Dialog button handler that dismisses the dialog, puts the edit field's current text under the
 * REASON key in a new bundle, and runs the owner's command with it. An empty field still sends an
 * empty string.
 */
package com.welritor.erp.library.ui.bill.commandmenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

class ReasonSubmitListener implements DialogInterface.OnClickListener {
    final EditText reasonEdit;
    final CommandMenuController owner;

    ReasonSubmitListener(CommandMenuController owner, EditText reasonEdit) {
        this.owner = owner;
        this.reasonEdit = reasonEdit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Bundle bundle = new Bundle();
        bundle.putString("REASON", reasonEdit.getText().toString());
        owner.executeWithBundle(bundle);
    }
}
