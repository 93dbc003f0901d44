/*
 * Handles the server reply to a device authorization request. A usable answer goes to the dialog's
 * result listener; otherwise the apply button is re-enabled and a toast is shown.
 */
package com.welritor.erp.library.ui.preference;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.helper.MessageUtils;

class AuthorizeCallback implements BaseClient.Callback {
    final DeviceAuthorizeDialog dialog;

    AuthorizeCallback(DeviceAuthorizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(Message msg, Message error) {
        Context context;
        String errorMsg;
        if (error == null) {
            ResponseProtocol<String> responseProtocol = (ResponseProtocol<String>) msg.protocol;
            errorMsg = responseProtocol.getResponse();
            // Empty text or "-1" counts as a refusal. The reply variable is then reused as the
            // toast text and replaced by a fixed retry message.
            if (TextUtils.isEmpty(errorMsg) || TextUtils.equals(errorMsg, "-1")) {
                dialog.setApplying(false);
                context = dialog.getContext();
                errorMsg = "申请失败请重试";
            } else {
                // Any other reply, such as "1", goes to the listener before the dialog closes.
                // Returning here skips the toast.
                if (dialog.resultListener != null) {
                    dialog.resultListener.onApplied(errorMsg);
                }
                dialog.dismiss();
                return;
            }
        } else {
            dialog.setApplying(false);
            context = dialog.getContext();
            // On a request error, the error's own message text is shown instead.
            errorMsg = error.msg;
        }
        MessageUtils.showToast(context, errorMsg);
    }
}
