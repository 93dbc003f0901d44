/*
 * Dismisses the dialog it belongs to, then passes the command task captured at construction to the
 * manager's execProc. The same manager and task serve every click, and the which argument is not
 * read.
 */
package com.welritor.erp.library.ui.bill;

import android.content.DialogInterface;

class ActionCancelListener implements DialogInterface.OnClickListener {
    final BillCommandManager operator;
    final BillCommandManager.CommandTask operation;

    ActionCancelListener(BillCommandManager operator, BillCommandManager.CommandTask task) {
        this.operator = operator;
        this.operation = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        operator.execProc(operation);
    }
}
