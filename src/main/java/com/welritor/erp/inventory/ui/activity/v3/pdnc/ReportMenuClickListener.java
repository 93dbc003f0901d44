package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import com.welritor.android.ui.ActionBar.ActionBar;

/**
 * Action bar handler that calls finish() directly for item id -1, skipping finishWithResult, so no
 * result Intent is set; other ids are ignored.
 */
class ReportMenuClickListener extends ActionBar.ActionBarMenuOnItemClick {
    final NoClosePDReportActivity activity;

    ReportMenuClickListener(NoClosePDReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.finish();
        }
    }
}
