/*
 * Turns the app-server query reply into a Handler message: what=0 with the facade URL after saving
 * it, what=1 when the reply holds no usable URL, and what=2 with the error text when the request
 * failed.
 */
package com.welritor.erp.library.auth;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

import java.util.HashMap;

final class TerminalServerCallback implements BaseClient.Callback {
    final Handler handler;
    final Context context;

    TerminalServerCallback(Handler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }

    @Override
    public void onResult(Message response, Message errorMessage) {
        android.os.Message message;
        if (errorMessage == null) {
            String url = null;
            Object object = ((ResponseProtocol) response.protocol).getResponse();
            HashMap<String, String> map = (HashMap<String, String>) object;
            // A missing map, an empty map, an absent FACADEURL key or an empty value all leave url
            // empty and lead to what=1.
            if (map != null && map.size() > 0 && map.containsKey("FACADEURL")) {
                url = map.get("FACADEURL");
            }
            if (TextUtils.isEmpty(url)) {
                message = android.os.Message.obtain(handler, 1);
            } else {
                // The URL is saved before the message is sent, so it is already stored when the
                // handler runs.
                FacadeUrlLoader.saveFacadeUrl(context, url);
                message = android.os.Message.obtain(handler, 0, url);
            }
        } else {
            message = android.os.Message.obtain(handler, 2, errorMessage.msg);
        }
        message.sendToTarget();
    }
}
