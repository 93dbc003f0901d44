/*
 * Stand-in for com.tencent.android.tpush.XGPushBaseReceiver (Tencent XG push SDK, not served): the
 * app's push receiver, declared in the manifest for ACTION_PUSH_MESSAGE and ACTION_FEEDBACK; turns
 * those broadcasts into the callbacks. A message broadcast carries the extras "title", "content"
 * and "custom_content".
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    static final String TYPE_REGISTER = "register";
    static final String TYPE_SET_TAG = "set_tag";

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only message broadcasts and register or set_tag feedback become callbacks in this stub,
        // so onUnregisterResult, onDeleteTagResult, onNotifactionClickedResult and
        // onNotifactionShowedResult are never called here, unlike the XG SDK, which reports those
        // events through them.
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra("title"),
                    intent.getStringExtra("content"), intent.getStringExtra("custom_content")));
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            int errorCode = intent.getIntExtra("errorCode", 0);
            String type = intent.getStringExtra("type");
            if (TYPE_REGISTER.equals(type)) {
                onRegisterResult(context, errorCode, new XGPushRegisterResult(intent.getStringExtra("token")));
            } else if (TYPE_SET_TAG.equals(type)) {
                onSetTagResult(context, errorCode, intent.getStringExtra("tag"));
            }
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
