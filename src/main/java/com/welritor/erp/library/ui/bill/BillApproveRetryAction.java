/*
 * Rx action that runs the activity's refuseCommand with the built approval parameters. When
 * executeCommand returns false, an execution-error toast is shown and nothing else happens.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.ui.cells.ToastCell;

import rx.functions.Action1;

class BillApproveRetryAction implements Action1 {
    final BillApproveActionActivity activity;

    BillApproveRetryAction(BillApproveActionActivity billApproveActionActivity) {
        activity = billApproveActionActivity;
    }

    @Override
    public void call(Object o) {
        if (!activity.executeCommand(activity.refuseCommand, activity.buildApproveParams())) {
            ToastCell.show(activity, "执行异常");
        }
    }
}
