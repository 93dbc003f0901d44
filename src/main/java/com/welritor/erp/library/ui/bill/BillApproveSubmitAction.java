/*
 * Rx action that runs the activity's cancelCommand with the built approval parameters. A false
 * result from executeCommand only produces an execution-error toast.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.ui.cells.ToastCell;

import rx.functions.Action1;

class BillApproveSubmitAction implements Action1 {
    final BillApproveActionActivity activity;

    BillApproveSubmitAction(BillApproveActionActivity billApproveActionActivity) {
        activity = billApproveActionActivity;
    }

    @Override
    public void call(Object o) {
        if (!activity.executeCommand(activity.cancelCommand, activity.buildApproveParams())) {
            ToastCell.show(activity, "执行异常");
        }
    }
}
