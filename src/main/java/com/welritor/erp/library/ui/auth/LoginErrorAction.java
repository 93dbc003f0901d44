/*
 * RxJava error handler for the organization step. It clears the step's submitting flag, hides the
 * progress indicator and shows the throwable's message in an alert titled with the app name.
 */
package com.welritor.erp.library.ui.auth;

import com.welritor.erp.library.StringResources;

import rx.functions.Action1;

class LoginErrorAction implements Action1 {
    final AuthBaseActivity.OrganizationView step;

    LoginErrorAction(AuthBaseActivity.OrganizationView step) {
        this.step = step;
    }

    public void handleError(Throwable t) {
        step.submitting = false;
        step.activity.needHideProgress();
        step.activity.needShowAlert(step.activity.getString(StringResources.app_name), t.getMessage());
    }

    @Override
    public void call(Object o) {
        handleError((Throwable) o);
    }
}
