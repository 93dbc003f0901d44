/*
 * Click handler that triggers the crash-report upload on the held preference; the clicked view is
 * ignored.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;

class CrashReportClickListener implements View.OnClickListener {
    final CrashReportPreference preference;

    CrashReportClickListener(CrashReportPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {
        preference.uploadCrashReports();
    }
}
