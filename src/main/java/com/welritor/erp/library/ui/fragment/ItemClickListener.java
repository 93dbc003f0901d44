/*
 * Routes taps in the report cache dialog: the reset row calls resetCache and the load-more row
 * calls loadSurplusRows on the fragment's listener, each only when a listener is set; other rows
 * do nothing.
 */
package com.welritor.erp.library.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ReportCacheFragment reportFragment;

    ItemClickListener(ReportCacheFragment reportFragment) {
        this.reportFragment = reportFragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == reportFragment.resetRow) {
            if (reportFragment.listener != null) {
                reportFragment.listener.resetCache(reportFragment);
            }
        } else if (position == reportFragment.loadMoreRow) {
            if (reportFragment.listener != null) {
                reportFragment.listener.loadSurplusRows(reportFragment);
            }
        }
    }
}
