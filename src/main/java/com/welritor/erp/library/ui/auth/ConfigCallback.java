/*
 * Delivers the result of an auth config call to a sync config view. A non-empty message is toasted
 * on the view's activity first, then the activity opens its next screen with the success flag.
 */
package com.welritor.erp.library.ui.auth;

import android.text.TextUtils;

import com.welritor.erp.library.config2.AuthConfig;
import com.welritor.erp.library.ui.cells.ToastCell;

class ConfigCallback implements AuthConfig.AuthCallback {
    final AuthBaseActivity.SyncConfigView controller;

    ConfigCallback(AuthBaseActivity.SyncConfigView controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(boolean success, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastCell.show(controller.activity, message);
        }
        controller.activity.openNextScreen(success);
    }
}
