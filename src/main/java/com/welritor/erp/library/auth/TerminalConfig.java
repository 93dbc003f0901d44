/*
 * Stores the terminal's configuration in the "terminal" preferences under "data" as a Terminal
 * object, serialised to JSON and encrypted with a device-id key, and reads it back with Gson.
 * isTerminalConfigured accepts only a non-test terminal that has both a code and a password.
 * clearTerminalData blanks the entry, which loadTerminal then treats as absent.
 */
package com.welritor.erp.library.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.model.Terminal;
import com.welritor.rcp.utils.AESUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class TerminalConfig {
    private static final String KEY_DATA = "data";
    private static final String KEY_SP = "terminal";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(KEY_SP, Context.MODE_PRIVATE);
    }

    public static boolean clearTerminalData() {
        // Writes an empty string rather than removing the key; loadTerminal treats both cases the
        // same.
        return getPreferences(RootApplication.loader.applicationContext).edit().putString(KEY_DATA, "").commit();
    }

    private static String getConfigKey(Context context) {
        return DeviceIdHelper.createDeviceId(context);
    }

    private static String decryptConfig(String key, String data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return AESUtils.decrypt(key, data);
    }

    public static Terminal loadTerminal(Context context) {
        String data = getPreferences(context).getString(KEY_DATA, "");

        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            String key = getConfigKey(context);
            String result;
            try {
                // A decryption failure shows a toast with the error and returns null, so callers
                // see the same result as an empty store.
                result = decryptConfig(key, data);
            } catch (Exception e) {
                MessageUtils.showToast(context, "解析配置信息异常:" + e.getMessage());
                return null;
            }
            Terminal terminal = gson.fromJson(result, Terminal.class);
            return terminal;
        }
        return null;
    }

    public static boolean isTerminalConfigured(Context context){
        Terminal terminal = loadTerminal(context);
        // Example: a terminal with isTest false, a code set and an empty password is not
        // configured.
        return terminal!=null&&!terminal.isTest&&!TextUtils.isEmpty(terminal.code)&&!TextUtils.isEmpty(terminal.password);
    }


    /**
     * A constant, so init and updateFacadeUrl compare the stored facade URL against the same value
     * on every call.
     */
    public static String getServerUrl() {
        return "http://www.erp-server.example:92/Terminals/";
    }

}
