/*
 * Cancel-button handler for LoginDialog that closes it and reports false to the callback, if one
 * is set.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;

class LoginCancelListener implements View.OnClickListener {
    final LoginDialog dialog;

    LoginCancelListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onResult(false);
        }
    }
}
