package com.welritor.erp.library.helper;

import android.content.Context;

import com.welritor.android.ApplicationLoader;

/**
 * Identity of the running app as the servers know it: the package name stands for the app.
 */
public class AppInfo {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Every id below is the package name, so all of them are equal.
     */
    public static String getAppPackage(Context context) {
        return getPackageName(context);
    }

    public static String getAppId(Context context) {
        return getPackageName(context);
    }

    /**
     * Uses the application context, so it works without an Activity.
     */
    public static String getAppId() {
        return getAppId(ApplicationLoader.applicationContext);
    }

    public static String getDefaultAppId() {
        return getAppId();
    }
}
