/*
 * Swipe-to-refresh handler that reloads the report menu.
 */
package com.welritor.erp.library.bi;

import android.support.v4.widget.SwipeRefreshLayout;

class ReportRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BIReportMenuFragment fragment;

    ReportRefreshListener(BIReportMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }
}
