/*
 * Receives one entity per report from DataSetTableParser and starts the report requests with the
 * original load's request id and callback. It runs on the I/O thread, so the requests are issued
 * from there.
 */
package com.welritor.erp.library.chart.data;

import java.util.List;

import com.welritor.erp.library.chart.model.BiDataSetEntity;

import rx.functions.Action1;

class DataTableApplyAction implements Action1<List<BiDataSetEntity>> {
    final ChartDataLoader loader;
    final int requestId;
    final ChartDataLoader.ChartLoadCallback callback;

    DataTableApplyAction(ChartDataLoader loader, int requestId, ChartDataLoader.ChartLoadCallback callback) {
        this.loader = loader;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void call(List<BiDataSetEntity> entities) {
        loader.requestReports(requestId, entities, callback);
    }
}
