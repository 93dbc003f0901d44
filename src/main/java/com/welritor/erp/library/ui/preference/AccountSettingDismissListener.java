/*
 * Dialog button handler that only dismisses the dialog; the stored activity reference is kept but
 * not used by the click.
 */
package com.welritor.erp.library.ui.preference;

import android.content.DialogInterface;

class AccountSettingDismissListener implements DialogInterface.OnClickListener {
    final AccountSettingActivity activity;

    AccountSettingDismissListener(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
