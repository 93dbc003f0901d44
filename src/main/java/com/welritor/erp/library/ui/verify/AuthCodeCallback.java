/*
 * Turns the reply to an authorization code check into a panel state of 1, 0 or -1; on a network
 * error it opens a retry-or-exit dialog.
 */
package com.welritor.erp.library.ui.verify;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class AuthCodeCallback implements BaseClient.Callback {
    final BaseLoginGuideActivity.DeviceAuthPanel holder;

    AuthCodeCallback(BaseLoginGuideActivity.DeviceAuthPanel holder) {
        this.holder = holder;
    }

    @Override
    public void onResult(Message message, Message error) {
        holder.setButtonLogging(false);
        if (error == null) {
            ResponseProtocol<String> authResult = (ResponseProtocol<String>) message.protocol;
            final String responseData = authResult.getResponse();
            // "1" -> 1, "0" -> 0, anything else -> -1
            int nextState = 0;
            if (TextUtils.equals(responseData, "1")) {
                nextState = 1;
            } else if (!TextUtils.equals(responseData, "0")) {
                nextState = -1;
            }
            holder.setAuthState(nextState);
            if (nextState == -1) {
                // A failed check at once reruns the panel's auth button action, the same call the
                // failure click handler makes in state -1.
                holder.onAuthButtonClick();
            }
        } else {
            holder.setAuthState(-1);

            // The dialog cannot be cancelled, so the user must pick retry, which requests the
            // check again, or exit, which finishes the activity.
            new AlertDialog.Builder(holder.getContext())
                    .setMessage("校验授权码异常:\n" + error.msg)
                    .setPositiveButton("重试", new DialogRetryListener(this))
                    .setNegativeButton("退出", new AuthRetryExitListener(this))
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }
}
