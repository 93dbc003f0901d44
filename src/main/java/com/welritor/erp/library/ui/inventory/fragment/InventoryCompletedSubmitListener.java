/*
 * Completion button listener: it shows a toast instead of running again once inProgress is set,
 * and otherwise starts a fresh completion run.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;
import android.widget.Toast;

class InventoryCompletedSubmitListener implements View.OnClickListener {
    final InventoryCompletedFragment fragment;

    InventoryCompletedSubmitListener(InventoryCompletedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.inProgress) {
            Toast.makeText(fragment.getActivity(), "已经成功执行盘点完成操作", Toast.LENGTH_SHORT).show();
        } else {
            // The step display is reset before the run starts, so the step changes from the reply
            // handler begin from a clean state.
            fragment.resetSteps();
            fragment.runCompletion();
        }
    }
}
