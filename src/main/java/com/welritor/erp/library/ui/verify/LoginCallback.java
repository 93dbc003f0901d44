/*
 * Listener for the login step: onNext calls the activity's onLoginSuccess hook, onLoginSuccess
 * calls onRegisterRequested, and finishing auth closes the activity.
 */
package com.welritor.erp.library.ui.verify;

class LoginCallback implements LoginFragment.LoginCallback {
    final GuideBaseActivity activity;

    LoginCallback(GuideBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthFinished() {
        activity.finish();
    }

    @Override
    public void onProgressVisibilityChanged(boolean visible) {
        activity.setProgressVisible(visible);
    }

    @Override
    public void onLoginSuccess() {
        activity.onRegisterRequested();
    }

    @Override
    public void onNext() {
        activity.onLoginSuccess();
    }
}
