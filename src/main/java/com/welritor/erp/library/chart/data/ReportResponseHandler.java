package com.welritor.erp.library.chart.data;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.erp.ERPDelegate;

/**
 * Turns each report response into charts, or reports the request error.
 */
class ReportResponseHandler implements ERPDelegate<JsonNode> {
    final ChartDataLoader loader;
    final ChartDataLoader.ChartLoadCallback callback;

    ReportResponseHandler(ChartDataLoader loader, ChartDataLoader.ChartLoadCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void run(JsonNode node, Exception e) {
        if (e == null) {
            loader.loadChartData(node, callback);
        } else if (callback != null) {
            callback.onResult(null, e);
        }
    }
}
