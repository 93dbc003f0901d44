/*
 * Click handler that makes LoginFragment attempt a login whenever the bound view is tapped.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        fragment.attemptLogin();
    }
}
