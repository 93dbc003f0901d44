/*
 * Picks the facade cookie key for a screen from its arguments. "COOKIEKEY" wins over
 * "TARGET_COOKIE_KEY", and "facade_app" is used when neither key is present or the Bundle is null.
 */
package com.welritor.erp.library.auth;

import android.os.Bundle;

public class CookieKeyHelper {

    public static String getCookieKey(Bundle arguments) {
        String result = "facade_app";
        if (arguments != null) {
            if (arguments.containsKey("COOKIEKEY")) {
                // 优先检查COOKIEKEY
                result = arguments.getString("COOKIEKEY", "facade_app");
            } else if (arguments.containsKey("TARGET_COOKIE_KEY")) {
                result = arguments.getString("TARGET_COOKIE_KEY", "facade_app");
            }
        }
        return result;
    }

    /**
     * arguments must not be null here, unlike in getCookieKey.
     */
    public static void setTargetCookieKey(Bundle arguments, String cookieKey) {
        arguments.putString("TARGET_COOKIE_KEY", cookieKey);
    }

}
