/*
 * Thin static wrappers over the XG push SDK for token lookup, device registration, tagging and the
 * debug switch, plus storing a registration result and token in default shared preferences.
 */
package push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

public class PushHelper {


    public static String getToken(Context context) {
        return XGPushConfig.getToken(context);
    }

    /**
     * The values are stored under push_register_result and push_token, and a null token is saved
     * as an empty string; commit writes synchronously before returning.
     */
    public static void saveRegistration(Context context, int errorCode, String token) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("push_register_result", errorCode);
        editor.putString("push_token", token == null ? "" : token);
        editor.commit();
    }


    public static void registerPush(Context context, String account) {
        Context appCtx = context.getApplicationContext();
        // Null and empty accounts both register without an account, and the application context is
        // used so no activity is held.
        if (TextUtils.isEmpty(account)) {
            XGPushManager.registerPush(appCtx);
        } else {
            XGPushManager.registerPush(appCtx, account);
        }
    }

    public static void setTag(Context context, String name) {
        XGPushManager.setTag(context, name);
    }


    /**
     * Passes false to the SDK's debug switch and returns true whatever that call does.
     */
    public static boolean enableDebug(Context context) {
        XGPushConfig.enableDebug(context, false);
        return true;
    }

    public static void register(Context context) {
        registerPush(context, null);
    }


}
