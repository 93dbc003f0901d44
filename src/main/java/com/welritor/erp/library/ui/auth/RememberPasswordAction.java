/*
 * Refreshes the activity's remember-password checkbox when called. The checked state is read from
 * FacadeSessionManager, and the call's argument is ignored.
 */
package com.welritor.erp.library.ui.auth;

import com.welritor.erp.library.facade2.FacadeSessionManager;

import rx.functions.Action1;

class RememberPasswordAction implements Action1 {
    final ERPAuthActivity activity;

    RememberPasswordAction(ERPAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object obj) {
        boolean save = FacadeSessionManager.getInstance().isRememberPasscode(activity);
        activity.rememberCheck.setTextAndCheck("记住密码", save, false);
    }
}
