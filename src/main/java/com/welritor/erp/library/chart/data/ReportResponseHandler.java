/*
 * Receives one report's response. On success it asks the loader to build that report's charts and
 * passes reportCode, so only data sets with that table id are used. On failure only this report's
 * error reaches the callback, and the other reports still go ahead.
 */
package com.welritor.erp.library.chart.data;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.erp.ERPDelegate;

class ReportResponseHandler implements ERPDelegate<JsonNode> {
    final ChartDataLoader loader;
    final String reportCode;
    final ChartDataLoader.ChartLoadCallback callback;

    ReportResponseHandler(ChartDataLoader loader, String reportCode, ChartDataLoader.ChartLoadCallback callback) {
        this.loader = loader;
        this.reportCode = reportCode;
        this.callback = callback;
    }

    @Override
    public void run(JsonNode node, Exception e) {
        if (e == null) {
            loader.loadChartData(node, reportCode, callback);
        } else if (callback != null) {
            callback.onResult(null, e);
        }
    }
}
