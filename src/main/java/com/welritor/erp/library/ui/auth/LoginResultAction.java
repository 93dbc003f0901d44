/*
 * RxJava success handler for the organization step. It clears submitting, hides progress and
 * passes the emitted code, together with the Bundle stored at construction, to onOrgCodeVerified.
 */
package com.welritor.erp.library.ui.auth;

import android.os.Bundle;

import rx.functions.Action1;

class LoginResultAction implements Action1 {

    final AuthBaseActivity.OrganizationView step;
    final Bundle args;

    LoginResultAction(AuthBaseActivity.OrganizationView step, Bundle args) {
        this.step = step;
        this.args = args;
    }

    public void handleResult(String code) {
        step.submitting = false;
        step.activity.needHideProgress();
        step.activity.onOrgCodeVerified(code, args);
    }

    @Override
    public void call(Object o) {
        handleResult((String) o);
    }
}
