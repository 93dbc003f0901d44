/*
 * Dialog button handler that opens the login screen through LoginLauncher for the held activity,
 * passing true, whichever button index is reported.
 */
package com.welritor.erp.library.ui.preference;

import android.content.DialogInterface;

import com.welritor.erp.library.auth.LoginLauncher;

class AccountSettingConfirmListener implements DialogInterface.OnClickListener {
    final AccountSettingActivity activity;

    AccountSettingConfirmListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginLauncher.startLoginActivity(activity, true);
    }
}
