/*
 * Dismisses the dialog, then reports the captured command task to the manager through
 * onCommandConfirmed. The second argument is null, so the confirmation carries no extra data from
 * the dialog.
 */
package com.welritor.erp.library.ui.bill;

import android.content.DialogInterface;

class ActionOkListener implements DialogInterface.OnClickListener {
    final BillCommandManager operator;
    final BillCommandManager.CommandTask operation;

    ActionOkListener(BillCommandManager operator, BillCommandManager.CommandTask task) {
        this.operator = operator;
        this.operation = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        operator.onCommandConfirmed(operation, null);
    }
}
