/*
 * Handles the password change response. Progress is hidden first on every path. A response without
 * an error value sends the user back to the auth screen and closes this one; any other outcome
 * ends in a failure toast. A token timeout also hides progress but shows its own toast.
 */
package com.welritor.erp.inventory.ui.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.inventory.session.Navigator;

class ChangePasswordResultCallback implements FacadeClient.FacadeCallback {
    final ChangePasswordActivity activity;

    ChangePasswordResultCallback(final ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final Message result, final Message error) {
        activity.needHideProgress();
        if (error == null) {
            final LinkedTreeMap<String, String> linkedTreeMap = (LinkedTreeMap<String, String>) ((ResponseProtocol) result.protocol).getResponse();
            // Success means no non-empty ERROR value: a null or empty map, or one holding "ERROR"
            // mapped to "", counts as success, while "ERROR" mapped to "x" falls through to the
            // toast.
            if (TextUtils.isEmpty((linkedTreeMap != null && linkedTreeMap.size() > 0 && linkedTreeMap.containsKey("ERROR")) ? linkedTreeMap.get("ERROR") : null)) {
                Navigator.openAuth(activity, true);
                activity.finish();
                // Returning here skips the failure toast, which every other path reaches,
                // including a non-null error.
                return;
            }
        }
        Toast.makeText(activity, "修改密码失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTokenTimeout(final Message message) {
        activity.needHideProgress();
        Toast.makeText(activity, "请求被拒绝", Toast.LENGTH_SHORT).show();
    }
}
