/*
 * Reports the outcome of a login started by the account settings activity. Every outcome clears
 * its account loading flag; success marks it online, and failure or error shows the message and
 * marks it offline.
 */
package com.welritor.erp.library.ui.preference;

import com.welritor.erp.library.auth.LoginListener;
import com.welritor.erp.library.helper.MessageUtils;

class UserLoginCallback implements LoginListener {
    final AccountSettingActivity activity;

    UserLoginCallback(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        activity.accountLoading = false;
        activity.updateOnlineState(true);
    }

    @Override
    public void onLoginFailed(String heading, String message) {
        // Failure and error share one path, and the heading argument is ignored.
        activity.accountLoading = false;
        MessageUtils.showToast(activity, message);
        activity.updateOnlineState(false);
    }

    @Override
    public void onError(String heading, String message) {
        activity.accountLoading = false;
        MessageUtils.showToast(activity, message);
        activity.updateOnlineState(false);
    }
}
