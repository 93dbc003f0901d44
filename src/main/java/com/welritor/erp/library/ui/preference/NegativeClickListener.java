/*
 * Dialog button handler that opens the login screen through LoginLauncher with the flag set to
 * false, unlike ConfirmClickListener, which passes true.
 */
package com.welritor.erp.library.ui.preference;

import android.content.DialogInterface;

import com.welritor.erp.library.auth.LoginLauncher;

class NegativeClickListener implements DialogInterface.OnClickListener {
    final AccountSettingActivity activity;

    NegativeClickListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginLauncher.startLoginActivity(activity, false);
    }
}
