/*
 * List item click handler: it reads the string at the clicked position from the preference's
 * adapter, then shows the crash dialog with that same string as both arguments.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;
import android.widget.AdapterView;

class CrashReportItemClickListener implements AdapterView.OnItemClickListener {
    final CrashReportPreference preference;

    CrashReportItemClickListener(CrashReportPreference preference) {
        this.preference = preference;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = preference.adapter.getItem(position);
        preference.showCrashDialog(item, item);
    }
}
