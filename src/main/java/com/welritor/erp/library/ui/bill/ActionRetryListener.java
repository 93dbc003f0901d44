/*
 * Dismisses the dialog, then finishes the captured command task through the manager's completeTask
 * with the fixed code 4. The which argument of the click is not read.
 */
package com.welritor.erp.library.ui.bill;

import android.content.DialogInterface;

class ActionRetryListener implements DialogInterface.OnClickListener {
    final BillCommandManager operator;
    final BillCommandManager.CommandTask operation;

    ActionRetryListener(BillCommandManager operator, BillCommandManager.CommandTask task) {
        this.operator = operator;
        this.operation = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        operator.completeTask(operation, 4);
    }
}
