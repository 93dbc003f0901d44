package com.welritor.erp.library.ui.bill.commandmenu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Passes the entered text under the key "REASON" to executeWithBundle. A reject without a reason
 * is not sent: the command is cancelled instead.
 */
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
        if (TextUtils.isEmpty(reasonEdit.getText().toString().trim())) {
            owner.cancelCurrent();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("REASON", reasonEdit.getText().toString());
        owner.executeWithBundle(bundle);
    }
}
