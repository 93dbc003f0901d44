/*
 * Click handler for manual login: it reads the typed username and password and logs in, with false
 * as the last argument, only when validateCredentials accepts them.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class AuthLoginClickListener implements View.OnClickListener {
    final LoginAuthFragment fragment;

    AuthLoginClickListener(LoginAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.setLoading(false);
        final String username = fragment.usernameField.getText().toString();
        final String password = fragment.passwordField.getText().toString();
        if (fragment.validateCredentials(username, password)) {
            fragment.login(username, password, false);
        }
    }
}
