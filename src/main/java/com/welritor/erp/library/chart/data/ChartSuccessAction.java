/*
 * Hands the charts built for one report to the load callback on the main thread, with no error. It
 * runs once per report response and does nothing when there is no callback.
 */
package com.welritor.erp.library.chart.data;

import java.util.List;

import com.welritor.erp.library.chart.series.ChartData2;

import rx.functions.Action1;

class ChartSuccessAction implements Action1<List<ChartData2>> {

    final ChartDataLoader loader;
    final ChartDataLoader.ChartLoadCallback callback;

    ChartSuccessAction(ChartDataLoader loader, ChartDataLoader.ChartLoadCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void call(List<ChartData2> charts) {
        if (callback != null) callback.onResult(charts, null);
    }
}
