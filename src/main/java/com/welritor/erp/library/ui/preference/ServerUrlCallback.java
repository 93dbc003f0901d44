/*
 * Handles the reply to a server address change requested from the account settings activity. It
 * clears the activity's busy flag before anything else.
 */
package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;
import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.auth.AuthManager;

class ServerUrlCallback implements BaseClient.Callback {
    final AccountSettingActivity activity;

    ServerUrlCallback(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message msg, Message error) {
        activity.serverChanging = false;
        Toast toast;
        if (error == null) {
            ResponseProtocol<String> responseProtocol = (ResponseProtocol<String>) msg.protocol;
            String errorMsg = responseProtocol.getResponse();
            // An empty reply is treated as success: the remembered password is cleared and the
            // logout path runs, with no toast. Non-empty text is the server's message and is
            // shown.
            if (TextUtils.isEmpty(errorMsg)) {
                AuthManager.clearRememberedPassword();
                activity.onLogoutClick();
                return;
            }
            toast = Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT);
        } else {
            // A request error gets a fixed message instead.
            toast = Toast.makeText(activity, "设置ERP应用服务器地址失败", Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
