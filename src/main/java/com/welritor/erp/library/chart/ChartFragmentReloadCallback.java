/*
 * Links the retry row's refresh event to the fragment, so a refresh reruns the same chart list
 * load used when the view is created.
 */
package com.welritor.erp.library.chart;

import com.welritor.erp.library.ui.multitype.provider.RetryItemProvider;

class ChartFragmentReloadCallback implements RetryItemProvider.RefreshListener {
    final ChartListFragment fragment;

    ChartFragmentReloadCallback(ChartListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.loadChartList();
    }
}
