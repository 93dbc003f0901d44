/*
 * Static wrappers around android.util.Log that log every message under one tag. A message is
 * formatted only when arguments are given.
 */
package com.welritor.rcp.http;

import android.util.Log;

/**
 * 请求队列日志
 */
public class NetroidLog {
    private static final String TAG = "Netroid";

    private static String format(String format, Object... args) {
        // With no arguments the text is logged as is, so a message containing a % sign never
        // reaches String.format and cannot throw a format error.
        return (args == null || args.length == 0) ? format : String.format(format, args);
    }

    public static void v(String format, Object... args) {
        Log.v(TAG, format(format, args));
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void e(String format, Object... args) {
        Log.e(TAG, format(format, args));
    }

    public static void e(Throwable tr, String format, Object... args) {
        Log.e(TAG, format(format, args), tr);
    }

    public static void wtf(String format, Object... args) {
        Log.wtf(TAG, format(format, args));
    }
}
