/*
 * Handles a report query that returns a ready RCPDataTable. It hides the progress indicator first,
 * whatever the outcome, then either binds and renders the table or shows the error message.
 */
package com.welritor.erp.library.bi;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.erp.ERPDelegate;

class BIReportTableCallback implements ERPDelegate {
    final BIReportActivity activity;

    BIReportTableCallback(BIReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Object _data, Exception error) {
        handleTableResult((RCPDataTable) _data, error);
    }

    public void handleTableResult(RCPDataTable data, Exception error) {
        activity.setProgressVisible(false);

        if (error == null) {
            activity.reportData.bindData(data);
            activity.renderReport(activity.reportData);
        } else {
            activity.showError(error.getMessage());
        }
    }
}
