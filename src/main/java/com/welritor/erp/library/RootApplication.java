/*
 * Base application that lazily creates one static loader, forwards lifecycle calls to it and sets
 * up the connection manager in onCreate. attachBaseContext does not create a loader, so it
 * forwards only when the public field was already assigned.
 */
package com.welritor.erp.library;

import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDexApplication;

import com.welritor.android.AndroidUtilities;
import com.welritor.android.ApplicationLoader;
import com.welritor.android.DefaultApplicationLoader;
import com.welritor.android.www.XConnectionManager;

public abstract class RootApplication extends MultiDexApplication {
    public volatile static ApplicationLoader loader = null;

    /**
     * Synchronized so that concurrent first calls build a single DefaultApplicationLoader.
     */
    private synchronized ApplicationLoader getLoader() {
        if (loader == null) {
            loader = new DefaultApplicationLoader(this);
        }
        return loader;
    }

    /**
     * Passed to initDefault in onCreate, and subclasses override it to return true.
     */
    protected boolean isDefaultConnectionEnabled() {
        return false;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        if (loader != null) {
            loader.onBaseContextAttached(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getLoader().onConfigurationChanged(newConfig);
        // Exceptions from the display check are printed and swallowed, so the configuration change
        // still completes.
        try {
            AndroidUtilities.checkDisplaySize();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getLoader().onCreate();
        XConnectionManager.getInstance().initDefault(this, isDefaultConnectionEnabled());
    }
}
