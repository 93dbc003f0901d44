/*
 * Forwards a swipe-to-refresh gesture to the BaseListActivity it was built with by calling that
 * activity's refreshData.
 */
package com.welritor.erp.library.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class BaseListActivityRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BaseListActivity activity;

    BaseListActivityRefreshListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshData();
    }
}
