/*
 * Click handler that reports login success to the fragment's callback2 when one is set.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class LoginCancelClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginCancelClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onClick(View view) {
        // With no callback set, the click does nothing.
        if (fragment.callback2 != null) {
            fragment.callback2.onLoginSuccess();
        }
    }
}
