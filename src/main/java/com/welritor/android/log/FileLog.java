/*
 * Sends errors and debug lines to the Android log, under the caller's tag or a fixed one. Both
 * switches are volatile, so a change made from any thread applies to every later call.
 */
package com.welritor.android.log;

import android.util.Log;

/**
 * Static logger over android.util.Log. Errors are written while logging is enabled; debug lines
 * only while the system log is enabled too.
 */
public class FileLog {

    private static final String TAG = "welritor";

    private static volatile boolean enableLog = true;
    private static volatile boolean enableSystemLog = true;

    public static void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public static void setEnableSystemLog(boolean enable) {
        enableSystemLog = enable;
    }

    public static void e(String tag, String message) {
        if (enableLog) {
            // String.valueOf turns a null message into the text "null".
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void e(String tag, Throwable e) {
        if (enableLog) {
            // The throwable's own text is the message, and its stack trace follows.
            Log.e(tag, String.valueOf(e), e);
        }
    }

    public static void e(String message) {
        e(TAG, message);
    }

    public static void e(Throwable e) {
        e(TAG, e);
    }

    public static void d(String tag, String message) {
        if (enableLog && enableSystemLog) {
            Log.d(tag, String.valueOf(message));
        }
    }
}
