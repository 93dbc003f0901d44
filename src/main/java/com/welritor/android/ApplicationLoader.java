package com.welritor.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;

import com.welritor.android.log.FileLog;

/**
 * Process-wide application state: the application context every part of the code reads, and the
 * lifecycle hooks the application class forwards.
 */
public abstract class ApplicationLoader {

    /**
     * Volatile, so a context set on one thread is seen by all others. It is set by the constructor
     * and by onBaseContextAttached().
     */
    public static volatile Context applicationContext;

    protected ApplicationLoader(Context context) {
        applicationContext = context;
    }

    /**
     * Answers 0 when the package info cannot be read, including when no context is set yet.
     */
    public static int getAppVersion() {
        try {
            PackageInfo info = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            FileLog.e("ApplicationLoader", e);
        }
        return 0;
    }

    /**
     * A new base context for an application made while this loader lives on: it becomes the
     * application context.
     */
    public void onBaseContextAttached(Context base) {
        applicationContext = base;
    }

    public void onCreate() {
        // Runs once the context is set, so the display values replace the defaults.
        AndroidUtilities.checkDisplaySize();
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
