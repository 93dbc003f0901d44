/*
 * Click handler that deletes the stored crash reports for the preference's activity, then
 * refreshes the list so the view matches the files.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;

class CrashReportClearListener implements View.OnClickListener {
    final CrashReportPreference preference;

    CrashReportClearListener(CrashReportPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onClick(View v) {
        CrashReportPreference.clearCrashReports(preference.getActivity());
        preference.refreshList();
    }
}
