/*
 * Turns the server's answer to an authorization check into an auth state on the account settings
 * activity, after first clearing its loading flag.
 */
package com.welritor.erp.library.ui.preference;

import android.text.TextUtils;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class ServerCheckCallback implements BaseClient.Callback {
    final AccountSettingActivity activity;

    ServerCheckCallback(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message msg, Message error) {
        activity.authLoading = false;
        // 0: unknown, 1: authorized, 2: not authorized
        int authState = 0;
        if (error == null) {
            ResponseProtocol<String> responseProtocol = (ResponseProtocol<String>) msg.protocol;
            String isAuth = responseProtocol.getResponse();
            // Only the exact strings "1" and "0" are recognised. Any other reply, and any error,
            // leaves the state at 0, so the activity always receives a state.
            if (TextUtils.equals(isAuth, "1")) {
                authState = 1;
            } else if (TextUtils.equals(isAuth, "0")) {
                authState = 2;
            }
        }
        activity.setAuthState(authState);
    }
}
