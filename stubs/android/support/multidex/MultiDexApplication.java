/*
 * Stand-in for android.support.multidex.MultiDexApplication (multidex support library, not served):
 * on the JVM there are no dex files to add, so it is a plain Application.
 */
package android.support.multidex;

import android.app.Application;

/**
 * Unlike the library, no attachBaseContext calls MultiDex.install.
 */
public class MultiDexApplication extends Application {
}
