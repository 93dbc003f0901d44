/*
 * Handles the reply to an authorization apply request from the device auth panel: it ends the
 * button's busy state, then passes a usable code on or shows a toast.
 */
package com.welritor.erp.library.ui.verify;

import android.text.TextUtils;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.helper.MessageUtils;

class AuthApplyCallback implements BaseClient.Callback {
    final BaseLoginGuideActivity.DeviceAuthPanel holder;

    AuthApplyCallback(BaseLoginGuideActivity.DeviceAuthPanel holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(Message message, Message error) {
        // Runs before either branch, so the button leaves its busy state even when the request
        // fails.
        holder.setButtonLogging(false);
        if (error == null) {
            ResponseProtocol<String> content = (ResponseProtocol<String>) message.protocol;
            String authCode = content.getResponse();
            // An empty reply or the literal "-1" counts as a failed application; any other string,
            // for example "1234", goes to handleAuthResponse.
            if (TextUtils.isEmpty(authCode) || TextUtils.equals(authCode, "-1")) {
                MessageUtils.showToast(holder.getContext(), "申请失败请重试");
            } else {
                holder.handleAuthResponse(authCode);
            }
        } else {
            // On a network error the error's message text is shown as the toast.
            MessageUtils.showToast(holder.getContext(), error.msg);
        }
    }
}
