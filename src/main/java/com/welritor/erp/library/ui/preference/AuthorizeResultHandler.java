/*
 * Acts on a device authorization reply. "1" advances the activity to step 1; any other reply sets
 * auth state 2, which the server check callback also uses for not authorized.
 */
package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;

class AuthorizeResultHandler implements DeviceAuthorizeDialog.ApplyResultListener {
    final AccountSettingActivity activity;

    AuthorizeResultHandler(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApplied(String result) {
        if (TextUtils.equals(result, "1")) {
            activity.performStep(1);
        } else {
            activity.setAuthState(2);
        }
    }
}
