/*
 * Receives the login outcome for LoginDialog. Success closes the dialog and reports true to its
 * callback; failure or error keeps it open and shows the message.
 */
package com.welritor.erp.library.ui.preference;

import com.welritor.erp.library.auth.LoginListener;
import com.welritor.erp.library.helper.MessageUtils;

class LoginCallback implements LoginListener {
    final LoginDialog dialog;

    LoginCallback(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(String message) {
        // Every path restores the login button before doing anything else.
        dialog.setLoggingIn(false);
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onResult(true);
        }
    }

    @Override
    public void onLoginFailed(String heading, String message) {
        dialog.setLoggingIn(false);
        MessageUtils.showToast(dialog.getContext(), message);
    }

    @Override
    public void onError(String heading, String message) {
        dialog.setLoggingIn(false);
        MessageUtils.showToast(dialog.getContext(), message);
    }
}
