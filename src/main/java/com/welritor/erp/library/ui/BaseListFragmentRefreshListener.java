/*
 * Forwards a swipe-to-refresh gesture to the BaseListFragment it was built with by calling that
 * fragment's refreshData.
 */
package com.welritor.erp.library.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class BaseListFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BaseListFragment fragment;

    BaseListFragmentRefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshData();
    }
}
