/*
 * Routes report-screen action bar clicks. -1 goes back, 1 shares the report, 2 and 3 show only the
 * chart side or only the table side, and 4 to 7 set a vertical or horizontal split. Ids 5 and 7
 * also pass 65 to the split call. Any other id does nothing.
 */
package com.welritor.erp.library.bi;

import com.welritor.android.ui.ActionBar.ActionBar;
import com.welritor.erp.library.bi.components.ReportContainer;

class BIReportActivityMenuListener extends ActionBar.ActionBarMenuOnItemClick {
    final BIReportActivity activity;

    BIReportActivityMenuListener(BIReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            activity.onBackPressed();
        } else if (id == 1) {
            activity.shareReport();
        } else if (id == 2) {
            activity.reportContainer.onlyShowLeft();
        } else if (id == 3) {
            activity.reportContainer.onlyShowRight();
        } else if (id == 4) {
            activity.reportContainer.setSplitOrientation(ReportContainer.SplitOrientation.VERTICAL);
        } else if (id == 5) {
            activity.reportContainer.setSplitOrientation(ReportContainer.SplitOrientation.VERTICAL, 65);
        } else if (id == 6) {
            activity.reportContainer.setSplitOrientation(ReportContainer.SplitOrientation.HORIZONTAL);
        } else if (id == 7) {
            activity.reportContainer.setSplitOrientation(ReportContainer.SplitOrientation.HORIZONTAL, 65);

        }
    }
}
