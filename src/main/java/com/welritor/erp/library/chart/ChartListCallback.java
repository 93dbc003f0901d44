package com.welritor.erp.library.chart;

import android.util.Log;

import com.welritor.erp.library.chart.data.ChartDataLoader;
import com.welritor.erp.library.chart.series.ChartData2;

import java.util.List;

/**
 * Replaces the list contents with the first report's charts and adds each further report's; on
 * failure only logs, and the list keeps what it showed before.
 */
class ChartListCallback implements ChartDataLoader.ChartLoadCallback {
    final ChartListFragment fragment;
    boolean replaced;

    ChartListCallback(ChartListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<ChartData2> result, Exception e) {
        if (e == null) {
            if (!replaced) {
                fragment.items.clear();
                replaced = true;
            }
            fragment.items.addAll(result);
            // Runs on the main thread only when the loader delivers there; the success path does.
            fragment.adapter.notifyDataSetChanged();
        } else {
            // Log.e throws on a null message, which an exception without one gives.
            Log.e("chart", String.valueOf(e.getMessage()), e);
        }
    }
}
