/*
 * Passes each swipe-to-refresh gesture on to BaseActivity.requestDataRefresh.
 */
package com.welritor.erp.library.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BaseActivity activity;

    RefreshListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onRefresh() {
        activity.requestDataRefresh();
    }
}
