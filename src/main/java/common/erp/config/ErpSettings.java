/*
 * Static helpers that store connection settings as strings. setServerToken writes under the key
 * ServerToken, and putString accepts any key.
 */
package common.erp.config;

import android.content.Context;

import com.welritor.android.ApplicationLoader;

/**
 * ERP connection settings kept in the private preferences file "erp_settings".
 */
public class ErpSettings {

    public static void setServerToken(String token) {
        // Needs ApplicationLoader.applicationContext to be set before this call.
        putString(ApplicationLoader.applicationContext, "ServerToken", token);
    }

    public static void putString(Context context, String key, String value) {
        // commit writes synchronously and blocks the calling thread until the file is saved; a
        // null value removes the key.
        context.getSharedPreferences("erp_settings", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
