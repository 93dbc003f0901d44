/*
 * Stores the guest-login switch under EnableGuestLogin in the default shared preferences.
 */
package com.welritor.erp.library.ui.verify;

import android.content.Context;
import android.preference.PreferenceManager;

public class GuestLoginPrefs {
    public static void setGuestLoginEnabled(Context context, boolean enabled) {
        // commit writes synchronously, so the value is saved when the method returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("EnableGuestLogin", enabled)
                .commit();
    }

    public static boolean isGuestLoginEnabled(Context context) {
        // Reports true until a value has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("EnableGuestLogin", true);
    }
}
