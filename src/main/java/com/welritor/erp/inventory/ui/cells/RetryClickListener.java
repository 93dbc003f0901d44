/*
 * Forwards a click to the retry callback of the DeviceErrorInfoCell's delegate, and does nothing
 * while no delegate is set.
 */
package com.welritor.erp.inventory.ui.cells;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final DeviceErrorInfoCell cell;

    RetryClickListener(DeviceErrorInfoCell c) {
        cell = c;
    }

    @Override
    public void onClick(View v) {
        if (cell.delegate != null) {
            cell.delegate.onClickRetryView();
        }
    }
}
