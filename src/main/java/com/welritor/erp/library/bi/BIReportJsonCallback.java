/*
 * Handles a report query that returns JSON text. On success it parses the text into an
 * RCPDataTable, binds the table to the activity's reportData, then renders. A request error, or
 * any exception thrown while parsing, binding or rendering, is reported through showError with its
 * message.
 */
package com.welritor.erp.library.bi;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.core.RCPJsonUtils;
import com.welritor.android.www.erp.ERPDelegate;

class BIReportJsonCallback implements ERPDelegate {
    final BIReportActivity activity;

    BIReportJsonCallback(BIReportActivity activity) {
        this.activity = activity;
    }

    /**
     * Casts the untyped result to JsonNode; the request is expected to deliver a JsonNode.
     */
    @Override
    public void run(Object _data, Exception error) {
        handleJsonResult((JsonNode) _data, error);
    }

    public void handleJsonResult(JsonNode data, Exception error) {
        if (error == null) {
            try {
                RCPDataTable table = RCPJsonUtils.toObjectForSpecial(data.asText(), RCPDataTable.class);
                activity.reportData.bindData(table);
                activity.renderReport(activity.reportData);
            } catch (Exception e) {
                activity.showError(e.getMessage());
            }
        } else {
            activity.showError(error.getMessage());
        }
    }

}
