/*
 * Click handler that asks ErrorApplyActivity to send its crash report.
 */
package com.welritor.erp.library.ui;

import android.view.View;

class ErrorApplyClickListener implements View.OnClickListener {

    final ErrorApplyActivity activity;

    ErrorApplyClickListener(ErrorApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendCrashReport();
    }
}
