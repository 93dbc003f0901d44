/*
 * Action bar handler for the filter screen. -1 triggers back navigation. 0 calls onNextPressed on
 * the page whose id is currentPageId, so "next" is handled by whichever page is showing. Any other
 * id is passed to onActionBarMenuClick.
 */
package com.welritor.erp.library.bi;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.ui.input.page.BasePageView;

class FilterNextMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final ReportFilterActivity activity;

    FilterNextMenuListener(ReportFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        } else if (id == 0) {
            BasePageView page = activity.getPage(activity.currentPageId);
            page.onNextPressed();
        } else {
            activity.onActionBarMenuClick(id);
        }
    }
}
