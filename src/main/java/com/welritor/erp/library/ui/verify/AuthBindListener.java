/*
 * Dialog button handler that closes the dialog and then logs the auth fragment in through
 * loginAsTest.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class AuthBindListener implements DialogInterface.OnClickListener {
    final LoginAuthFragment fragment;

    AuthBindListener(LoginAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.loginAsTest();
    }
}
