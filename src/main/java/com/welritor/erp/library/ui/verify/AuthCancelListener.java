/*
 * Dialog button handler that closes the dialog and then starts the auth fragment's automatic
 * login.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class AuthCancelListener implements DialogInterface.OnClickListener {
    final LoginAuthFragment fragment;

    AuthCancelListener(LoginAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.autoLogin();
    }
}
