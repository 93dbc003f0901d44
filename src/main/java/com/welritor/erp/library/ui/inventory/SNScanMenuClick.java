/*
 * Routes the serial-number screen's action bar. Back (-1) cancels, and the check item (0) submits
 * only when at least one entry has been collected.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.ui.ActionBar.ActionBar;

class SNScanMenuClick extends ActionBar.ActionBarMenuOnItemClick {
    final SNScanActivity activity;

    SNScanMenuClick(SNScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.cancelAndFinish();
        } else if (id == 0) {
            if (activity.checkHasItems()) {
                activity.submitResult();
            }
        }
    }
}
