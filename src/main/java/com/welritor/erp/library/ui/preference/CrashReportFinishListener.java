/*
 * Click handler that closes the held crash-report activity by calling finish, ignoring which view
 * was clicked.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;

class CrashReportFinishListener implements View.OnClickListener {
    final CrashReportActivity activity;

    CrashReportFinishListener(CrashReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
