/*
 * Reports a failure of the cache clearing or data set request step to the load callback as a null
 * list and an exception that keeps the original as its cause. Nothing happens when there is no
 * callback.
 */
package com.welritor.erp.library.chart.data;

import rx.functions.Action1;

class ErrorForwardAction implements Action1<Throwable> {
    final ChartDataLoader loader;
    final ChartDataLoader.ChartLoadCallback callback;

    ErrorForwardAction(ChartDataLoader loader, ChartDataLoader.ChartLoadCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void call(Throwable throwable) {
        if (callback != null) callback.onResult(null, new Exception(throwable));
    }
}
