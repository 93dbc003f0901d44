/*
 * Login-button handler that asks LoginDialog to check its fields and start logging in.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    LoginClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.login();
    }
}
