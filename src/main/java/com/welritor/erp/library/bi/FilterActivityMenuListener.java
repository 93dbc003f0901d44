/*
 * Action bar handler for the filter screen: -1 triggers back navigation, and every other id is
 * passed to onActionBarMenuClick.
 */
package com.welritor.erp.library.bi;

import com.welritor.android.ui.ActionBar.ActionBar;

class FilterActivityMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final ReportFilterActivity activity;

    FilterActivityMenuListener(ReportFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        } else {
            activity.onActionBarMenuClick(id);
        }
    }
}
