/*
 * Handles filter data that arrives as JSON text. Loading is turned off first, whatever the
 * outcome. On success, querying is re-enabled, the text is parsed into an RCPDataSet and handed to
 * loadFilterData. If loadFilterData returns true, the report is opened 300 ms later on the UI
 * thread with an empty filter. Parse errors and request errors are shown as messages.
 */
package com.welritor.erp.library.bi;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.AndroidUtilities;
import com.welritor.android.network.core.RCPDataSet;
import com.welritor.android.network.core.RCPJsonUtils;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.cellformat.SwipeRefreshHelper;

class FilterJsonCallback implements ERPDelegate {
    final ReportFilterActivity activity;

    FilterJsonCallback(ReportFilterActivity activity) {
        this.activity = activity;
    }

    public void handleJsonDataSetResult(JsonNode data, Exception error) {
        activity.setLoading(false);
        if (error == null) {
            // Querying is re-enabled before parsing, so it stays enabled even when the parse then
            // fails.
            activity.valuePage.setQueryEnabled(true);
            try {
                RCPDataSet table = RCPJsonUtils.toObjectForSpecial(data.asText(), RCPDataSet.class);
                boolean useDefault = activity.loadFilterData(table);
                if (useDefault) {
                    AndroidUtilities.runOnUIThread(new FilterDefaultValueTask(this), 300);
                }
            } catch (Exception e) {
                SwipeRefreshHelper.showMessage(activity, e.getMessage());
            }
        } else {
            SwipeRefreshHelper.showMessage(activity, error.getMessage());
        }
    }

    @Override
    public void run(Object _data, Exception error) {
        handleJsonDataSetResult((JsonNode) _data, error);
    }
}
