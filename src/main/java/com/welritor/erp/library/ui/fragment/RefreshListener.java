/*
 * Keeps the home menu fragment it was created for and serves as that fragment's swipe-to-refresh
 * callback.
 */
package com.welritor.erp.library.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeFragmentForMenusERP fragment;

    RefreshListener(HomeFragmentForMenusERP fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onRefresh() {
    }
}
