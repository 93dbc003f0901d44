/*
 * Click handler that closes the held settings activity by calling finish; the clicked view is not
 * inspected.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;

class SettingsBaseFinishListener implements View.OnClickListener {
    final SettingsBaseActivity activity;

    SettingsBaseFinishListener(SettingsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
