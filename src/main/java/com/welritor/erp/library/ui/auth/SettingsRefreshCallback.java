/*
 * Receives the AuthConfig refresh outcome. Any non-empty response text is toasted whether or not
 * the refresh succeeded, and the settings rows are redrawn in both cases.
 */
package com.welritor.erp.library.ui.auth;

import android.text.TextUtils;

import com.welritor.erp.library.config2.AuthConfig;
import com.welritor.erp.library.ui.cells.ToastCell;

class SettingsRefreshCallback implements AuthConfig.AuthCallback {
    final ERPSettingActivity activity;

    SettingsRefreshCallback(ERPSettingActivity erpSettingActivity) {
        activity = erpSettingActivity;
    }

    @Override
    public void onResult(boolean successful, String response) {
        if (!TextUtils.isEmpty(response)) {
            ToastCell.show(activity, response);
        }
        activity.updateRows();
    }
}
