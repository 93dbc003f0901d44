/*
 * Positive button of the no-network dialog: it opens the system wireless settings screen and
 * finishes the guide activity, so the guide must be started again afterwards.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;
import android.content.Intent;

class WirelessSettingsDialogListener implements DialogInterface.OnClickListener {
    final GuideBaseActivity activity;

    WirelessSettingsDialogListener(GuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent("android.settings.WIRELESS_SETTINGS");
        activity.startActivity(i);
        activity.finish();
    }
}
