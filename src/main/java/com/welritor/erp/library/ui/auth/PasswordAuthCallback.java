/*
 * Receives the outcome of a login started from an SmsPasswordView. On both paths it clears the
 * view's busy flag and hides progress. On success it adds the typed password to the result bundle
 * and passes it, with the view's phone number, to onLoginSuccess; on failure it shows the message
 * in a toast.
 */
package com.welritor.erp.library.ui.auth;

import android.os.Bundle;

import com.welritor.erp.library.ui.cells.ToastCell;

class PasswordAuthCallback implements AuthBaseActivity.LoginCallback {

    final AuthBaseActivity.SmsPasswordView loginRequest;
    final String password;

    PasswordAuthCallback(AuthBaseActivity.SmsPasswordView loginRequest, String password) {
        this.loginRequest = loginRequest;
        this.password = password;
    }

    @Override
    public void onSuccess(Bundle args) {
        loginRequest.busy = false;
        loginRequest.activity.needHideProgress();
        // Hand the entered password on together with the login result
        if (args != null) {
            args.putString("UserPwd", password);
        }
        loginRequest.activity.onLoginSuccess(loginRequest.phoneNumber, args);
    }

    @Override
    public void onError(String message) {
        loginRequest.busy = false;
        loginRequest.activity.needHideProgress();
        ToastCell.show(loginRequest.activity, message);
    }
}
