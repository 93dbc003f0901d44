/*
 * Sends taps on the refresh area to HomeMessageFragment.reload(true), which restarts from page one
 * even while a load is running.
 */
package com.welritor.erp.library.ui.home;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final HomeMessageFragment fragment;

    RefreshClickListener(HomeMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.reload(true);
    }
}
