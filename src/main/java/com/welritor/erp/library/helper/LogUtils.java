/*
 * Builds log tags with a shared prefix and writes debug and verbose messages. isLoggable returns
 * true for any tag and level, so logVerbose always logs, while logDebug defers to
 * android.util.Log.
 */
package com.welritor.erp.library.helper;

import android.util.Log;

public class LogUtils {
    private static final String LOG_PREFIX = "erpapp_";
    private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
    private static final int MAX_LOG_TAG_LENGTH = 23;

    public static String tagFor(Class<?> klass) {
        return makeTag(klass.getSimpleName());
    }

    public static String makeTag(String str) {
        // Tags are capped at 23 characters. With the 7-character prefix, names over 16 characters
        // are cut to 15, so a 20-character class name yields a 22-character tag.
        if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
            return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
        }
        return LOG_PREFIX + str;
    }

    public static void logDebug(String tag, String message) {
        if (Log.isLoggable(tag, Log.DEBUG)) {
            Log.d(tag, message);
        }
    }

    public static void logVerbose(String tag,String message){
        if(isLoggable(tag,Log.VERBOSE)){
            Log.v(tag, message);
        }
    }

    public static boolean isLoggable(String tag, int level) {
        return true;
    }
}
