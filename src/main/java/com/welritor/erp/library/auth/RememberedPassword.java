/*
 * Keeps one remembered login in the "rememberme" preferences. The user name and password are
 * joined with "|@", encrypted with a key from the device id and stored under "pass". Saving reads
 * the credentials from a facade's cached token. Loading decrypts the value and splits it back into
 * a pair, and wipes the store when the decrypted text does not split into exactly two parts.
 */
package com.welritor.erp.library.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.rcp.utils.AESUtils;

public class RememberedPassword {

    public static boolean hasRememberedLogin(Context context) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences != null) {
            // Checks only that a value is stored, not that it decrypts.
            return !TextUtils.isEmpty(preferences.getString("pass", ""));
        }
        return false;
    }

    private static String readEncryptedPassword(Context context) {
        SharedPreferences preferences = getPreferences(context);
        return preferences.getString("pass", "");
    }

    public static Pair<String, String> loadRememberedLogin(Context context) {
        String key = DeviceIdHelper.createDeviceId(context);
        String val = null;
        Pair<String, String> result = null;

        String enPass = readEncryptedPassword(context);
        if (!TextUtils.isEmpty(enPass)) {
            try {
                val = AESUtils.decrypt(key, enPass);
            } catch (Exception e) {
                return null;
            }

            if (!TextUtils.isEmpty(val)) {
                // split takes a regex. "name|@pw" becomes ["name","pw"], but a password containing
                // "|@" gives three parts, and "name|@" gives one part because trailing empty
                // strings are dropped, so both of those are rejected.
                String[] strings = val.split("\\|@");
                if (strings != null && strings.length == 2) {
                    result = new Pair<>(strings[0], strings[1]);
                }
            }

            if (result == null) {
                clearStore();
            }
        }
        return result;
    }

    /**
     * Clears the whole "rememberme" file, not just the "pass" entry, using RootApplication's
     * application context.
     */
    public static void clearStore() {
        SharedPreferences preferences = getPreferences(RootApplication.loader.applicationContext);
        if (preferences != null) {
            preferences.edit().clear().commit();
        }
    }

    /**
     * authKey names the facade whose cached token is remembered. Returns true only when a token
     * was found, encryption succeeded and commit reported success; an encryption failure is shown
     * as a toast with the exception text.
     */
    public static boolean saveRememberedLogin(Context context, String authKey) {
        boolean result = false;
        FacadesEntity facadesEntity = FacadeSessionManager.getInstance().getFacade(authKey);
        Pair<String, String> token = facadesEntity.handleToken();
        if (token != null) {
            String username = token.first;
            String password = token.second;

            String key = DeviceIdHelper.createDeviceId(context);
            String data = username + "|@" + password;
            String enPass = null;
            try {
                enPass = AESUtils.encrypt(key, data);
                result = getPreferences(context).edit().putString("pass", enPass).commit();
            } catch (Exception e) {
                MessageUtils.showToast(context, e.toString());
            }
        }
        return result;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("rememberme", Context.MODE_PRIVATE);
    }
}
