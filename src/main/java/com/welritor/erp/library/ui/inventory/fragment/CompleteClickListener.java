/*
 * Handles the completion dialog's submit button. Once the fragment is flagged completed, a click
 * only shows a toast; otherwise the step views are cleared and the completion sequence starts.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.view.View;
import android.widget.Toast;

class CompleteClickListener implements View.OnClickListener {
    final InventorySpotCheckCompleteFragment fragment;

    CompleteClickListener(InventorySpotCheckCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        if (fragment.completed) {
            Toast.makeText(fragment.getActivity(), "已经成功执行抽盘完成操作", Toast.LENGTH_SHORT).show();
        } else {
            // Clearing first removes step marks and errors left by an earlier attempt before step
            // 1 is shown as running.
            fragment.resetViews();
            fragment.startCompletion();
        }
    }
}
