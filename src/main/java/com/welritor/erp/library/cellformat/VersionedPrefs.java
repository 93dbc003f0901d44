/*
 * Stores and reads boolean flags in the default SharedPreferences. When asked, the key gets the
 * app version as a suffix, so a versioned flag reads false again after an upgrade.
 */
package com.welritor.erp.library.cellformat;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welritor.android.common.AppUtils;

/**
 * A helper class for get/put some flags value on SharedPreferences. One feature of
 * this SharedPreference's key, the app version (AppUtils.getAppVersion)as the suffix.
 */
public class VersionedPrefs {

    private static String versionedKey(Context context, String key) {
        int appVersion = AppUtils.getAppVersion(context);
        // For example, key "guide" with app version 12 becomes "guide_12".
        return String.format("%s_%d", key, appVersion);
    }

    public static void putFlag(Context context, String key,
                               boolean value, boolean versionedKey) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String keyLocal = versionedKey ? versionedKey(context, key) : key;
        // commit writes synchronously on the calling thread, so the value is on disk when this
        // returns. The success result is ignored.
        prefs.edit().putBoolean(keyLocal, value).commit();
    }

    public static boolean getFlag(Context context, String key, boolean versionedKey) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String keyLocal = versionedKey ? versionedKey(context, key) : key;
        // A flag that was never written, including a versioned one after the version changes,
        // reads as false.
        return prefs.getBoolean(keyLocal, false);
    }
}
