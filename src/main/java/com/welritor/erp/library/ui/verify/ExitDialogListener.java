/*
 * Negative button of GuideBaseActivity's no-network dialog; any click closes the guide activity.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final GuideBaseActivity activity;

    ExitDialogListener(GuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
