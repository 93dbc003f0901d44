/*
 * Dialog button handler that opens the login screen through LoginLauncher with the flag set to
 * true. NegativeClickListener makes the same call with false.
 */
package com.welritor.erp.library.ui.preference;

import android.content.DialogInterface;

import com.welritor.erp.library.auth.LoginLauncher;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AccountSettingActivity activity;

    ConfirmClickListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginLauncher.startLoginActivity(activity, true);
    }
}
