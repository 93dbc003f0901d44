/*
 * Dialog button handler that closes the dialog and then opens account selection in the auth
 * fragment again.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class AuthRetryListener implements DialogInterface.OnClickListener {
    final LoginAuthFragment fragment;

    AuthRetryListener(LoginAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.chooseAccount();
    }
}
