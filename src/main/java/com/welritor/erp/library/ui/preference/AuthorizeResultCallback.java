/*
 * Runs after the authorization dialog submits an application: a returned code of "0" sets the
 * state to 0 directly, while any other code, null included, starts a fresh authorization request.
 */
package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;

class AuthorizeResultCallback implements DeviceAuthorizeDialog.ApplyResultListener {

    final PreferenceForAuthorize authorize;

    AuthorizeResultCallback(PreferenceForAuthorize authorize) {
        this.authorize = authorize;
    }

    @Override
    public void onApplied(String code) {
        if (TextUtils.equals(code, "0")) {
            authorize.applyAuthState(0);
        } else {
            authorize.requestAuthorization();
        }
    }
}
