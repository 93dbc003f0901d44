/*
 * Completes a password-page login attempt. Both outcomes clear the page's submitting flag and hide
 * progress. On success, the entered password is added to the result bundle under "UserPwd" before
 * the activity's onLoginSuccess receives the phone number and bundle. On error, the message is
 * toasted.
 */
package com.welritor.erp.library.ui.auth;

import android.os.Bundle;

import com.welritor.erp.library.ui.cells.ToastCell;

class LoginResultCallback implements AuthBaseActivity.LoginCallback {
    final AuthBaseActivity.PasswordView holder;
    final String password;

    LoginResultCallback(AuthBaseActivity.PasswordView passwordView, String pwd) {
        holder = passwordView;
        password = pwd;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        holder.submitting = false;
        holder.activity.needHideProgress();
        if (bundle != null) {
            bundle.putString("UserPwd", password);
        }
        holder.activity.onLoginSuccess(holder.phoneNumber, bundle);
    }

    @Override
    public void onError(String msg) {
        holder.submitting = false;
        holder.activity.needHideProgress();
        ToastCell.show(holder.activity, msg);
    }
}
