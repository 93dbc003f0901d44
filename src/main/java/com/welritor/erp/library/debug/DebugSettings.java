/*
 * Reads the ErrorDebugMode flag from the default shared preferences, returning false when it has
 * never been set.
 */
package com.welritor.erp.library.debug;

import android.content.Context;
import android.preference.PreferenceManager;

public class DebugSettings {
    public static boolean isErrorDebugMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ErrorDebugMode", false);
    }
}
