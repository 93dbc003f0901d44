/*
 * Action-bar handler for the approval screen. Only item id -1, the back item, is acted on, by
 * handing off to the activity's back handling; every other id is ignored.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.android.ui.ActionBar.ActionBar;

class BillApproveMenuClick extends ActionBar.ActionBarMenuOnItemClick {
    final BillApproveActionActivity activity;

    BillApproveMenuClick(BillApproveActionActivity billApproveActionActivity) {
        activity = billApproveActionActivity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        }
    }
}
