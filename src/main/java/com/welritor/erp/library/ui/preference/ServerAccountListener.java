/*
 * Passes the login outcome to the server account preference. Success marks it logged in; failure
 * or error shows the message and marks it logged out.
 */
package com.welritor.erp.library.ui.preference;

import com.welritor.erp.library.auth.LoginListener;
import com.welritor.erp.library.helper.MessageUtils;

/**
 * 处理登录回调
 */
class ServerAccountListener implements LoginListener {
    final PreferenceForServerAccount account;

    ServerAccountListener(PreferenceForServerAccount account) {
        this.account = account;
    }

    @Override
    public void onSuccess(String message) {
        account.updateLoginState(true);
    }

    @Override
    public void onLoginFailed(String heading, String message) {
        // Failure and error are handled the same way, and the heading argument is not shown.
        MessageUtils.showToast(account.getContext(), message);
        account.updateLoginState(false);
    }

    @Override
    public void onError(String heading, String message) {
        MessageUtils.showToast(account.getContext(), message);
        account.updateLoginState(false);
    }
}
