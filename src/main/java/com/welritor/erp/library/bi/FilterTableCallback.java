/*
 * Handles filter data that arrives as a ready RCPDataSet. Loading is turned off first, whatever
 * the outcome. On success, querying is re-enabled and the data is loaded. If loadFilterData
 * returns true, the report is opened 300 ms later on the UI thread with an empty filter. A request
 * error is shown as a message.
 */
package com.welritor.erp.library.bi;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.network.core.RCPDataSet;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.cellformat.SwipeRefreshHelper;

class FilterTableCallback implements ERPDelegate {
    final ReportFilterActivity activity;

    FilterTableCallback(ReportFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(Object _data, Exception error) {
        handleDataSetResult((RCPDataSet) _data, error);
    }

    public void handleDataSetResult(RCPDataSet data, Exception error) {
        activity.setLoading(false);
        if (error == null) {
            activity.valuePage.setQueryEnabled(true);
            boolean useDefault = activity.loadFilterData(data);
            if (useDefault) {
                AndroidUtilities.runOnUIThread(new FilterDefaultValueRunnable(this), 300);
            }
        } else {
            SwipeRefreshHelper.showMessage(activity, error.getMessage());
        }
    }
}
