/*
 * Stand-in for com.tencent.android.tpush.XGPushManager (Tencent XG push SDK, not served): there is
 * no push server here. registerPush hands out this install's token (made once, kept) and setTag
 * succeeds; each result reaches the app's XGPushBaseReceiver through the broadcast
 * XGPushBaseReceiver.ACTION_FEEDBACK. Messages arrive only when a test sends the broadcast
 * XGPushBaseReceiver.ACTION_PUSH_MESSAGE.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
    /** kept for notifications; none arrive from a push server here */
    private static XGPushNotifactionCallback notifactionCallback;

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    public static void registerPush(Context context, String account) {
        registerPush(context, account, null);
    }

    /** The callback hears of the token (flag 0) on the main thread, the receiver through the broadcast. */
    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            context.getSharedPreferences(XGPushConfig.PREFS, Context.MODE_PRIVATE).edit().putString("token", token).apply();
        }
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.TYPE_REGISTER).putExtra("token", token));
        if (callback != null) {
            final String registered = token;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(registered, 0);
                }
            });
        }
    }

    public static void setTag(Context context, String tagName) {
        context.sendBroadcast(feedback(context, XGPushBaseReceiver.TYPE_SET_TAG).putExtra("tag", tagName));
    }

    public static void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    private static Intent feedback(Context context, String type) {
        return new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra("type", type).putExtra("errorCode", 0);
    }
}
