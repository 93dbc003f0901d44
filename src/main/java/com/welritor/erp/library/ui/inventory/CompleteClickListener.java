/*
 * Handles a click on the completion control: if the activity's busy flag is already true it only
 * shows a toast; otherwise it resets the steps and then starts completion.
 */
package com.welritor.erp.library.ui.inventory;

import android.view.View;

import com.welritor.erp.library.ui.cells.ToastCell;

class CompleteClickListener implements View.OnClickListener {
    final InventoryCompletedActivity activity;

    CompleteClickListener(InventoryCompletedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.busy) {
            ToastCell.show(activity, "已经成功执行盘点完成操作");
        } else {
            activity.resetSteps();
            activity.startCompletion();
        }
    }
}
