/*
 * Logs a throwable's message and stack trace at error level under the OkGo tag.
 */
package com.welritor.android.www.okgo.utils;

import android.util.Log;

public class OkLogger {
    private static final String TAG = "OkGo";

    public static void e(Throwable t) {
        Log.e(TAG, t.getMessage(), t);
    }
}
