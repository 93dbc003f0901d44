/*
 * Rx action that runs the activity's confirmCommand with the approval parameters the activity
 * builds. When executeCommand reports false, an execution-error toast is shown and nothing else
 * happens.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.ui.cells.ToastCell;

import rx.functions.Action1;

class BillApproveCancelAction implements Action1 {
    final BillApproveActionActivity activity;

    BillApproveCancelAction(BillApproveActionActivity billApproveActionActivity) {
        activity = billApproveActionActivity;
    }

    @Override
    public void call(Object o) {
        if (!activity.executeCommand(activity.confirmCommand, activity.buildApproveParams())) {
            ToastCell.show(activity, "执行异常");
        }
    }
}
