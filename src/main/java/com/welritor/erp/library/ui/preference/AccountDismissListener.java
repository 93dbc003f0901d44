/*
 * Dialog button handler that only closes the dialog it was clicked in, whatever button id arrives
 * in which.
 */
package com.welritor.erp.library.ui.preference;

import android.content.DialogInterface;

class AccountDismissListener implements DialogInterface.OnClickListener {
    final AccountSettingActivity activity;

    AccountDismissListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
