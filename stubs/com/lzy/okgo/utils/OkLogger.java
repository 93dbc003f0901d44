/*
 * Stand-in for com.lzy.okgo.utils.OkLogger (OkGo 3, not served): error log under the tag "OkGo".
 */
package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {

    public static void e(String msg) {
        Log.e("OkGo", String.valueOf(msg));
    }
}
