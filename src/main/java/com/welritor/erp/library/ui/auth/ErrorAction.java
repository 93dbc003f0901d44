/*
 * Handles errors in the phone number submit flow. When the Rx error arrives, it clears the view's
 * submitting flag, hides the progress and shows the throwable's message in an alert titled with
 * the app name.
 */
package com.welritor.erp.library.ui.auth;

import com.welritor.erp.library.StringResources;

import rx.functions.Action1;

class ErrorAction implements Action1 {
    final AuthBaseActivity.PhoneNumberView controller;

    ErrorAction(AuthBaseActivity.PhoneNumberView controller) {
        this.controller = controller;
    }

    public void handleError(Throwable throwable) {
        controller.submitting = false;
        controller.activity.needHideProgress();
        AuthBaseActivity activity = controller.activity;
        activity.needShowAlert(activity.getString(StringResources.app_name), throwable.getMessage());
    }

    @Override
    public void call(Object obj) {
        handleError((Throwable) obj);
    }
}
