/*
 * Stand-in for com.tencent.android.tpush.XGPushConfig (Tencent XG push SDK, not served): the token
 * XGPushManager.registerPush handed out (null before), and the debug switch.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static final String PREFS = "xg_push_stand_in";

    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("token", null);
    }

    /**
     * The flag is only stored, and nothing in this stub reads it. In the XG SDK it turns on the
     * SDK's debug log.
     */
    public static void enableDebug(Context context, boolean debugMode) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("debug", debugMode).apply();
    }
}
