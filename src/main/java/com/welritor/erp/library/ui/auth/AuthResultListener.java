/*
 * Receives login outcomes for the auth activity. Every outcome first hides the progress indicator.
 * Success starts the server log service and then completes the request. Both failure kinds shake
 * the password field and toast the message.
 */
package com.welritor.erp.library.ui.auth;

import com.welritor.erp.library.log.ServerLogStarter;
import com.welritor.erp.library.auth.LoginListener;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.helper.ShakeAnimations;

class AuthResultListener implements LoginListener {
    final ERPAuthActivity activity;

    AuthResultListener(ERPAuthActivity erpAuthActivity) {
        activity = erpAuthActivity;
    }

    @Override
    public void onSuccess(String username) {
        activity.needHideProgress();
        // Log service starts only after a successful login, before the request is completed.
        ServerLogStarter.startLogService(activity);

        activity.completeRequest();
    }

    /**
     * onLoginFailed and onError run the same steps, so the user sees no difference between a
     * rejected login and an error.
     */
    @Override
    public void onLoginFailed(String username, String msg) {
        activity.needHideProgress();
        activity.passwordField.startAnimation(ShakeAnimations.createShakeAnimation());
        MessageUtils.showToast(activity, msg);
    }

    @Override
    public void onError(String username, String msg) {
        activity.needHideProgress();
        activity.passwordField.startAnimation(ShakeAnimations.createShakeAnimation());
        MessageUtils.showToast(activity, msg);
    }
}
