/*
 * Reads the app's own version code and version name from the PackageInfo that
 * PackageInfoUtils.getPackageInfo2 returns for the context's package. Both methods pass on
 * NameNotFoundException, and they fall back to 0 or empty text when no info is returned.
 */
package com.welritor.erp.library.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppVersionUtils {

    public static int getVersionCode(Context ctx) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = PackageInfoUtils.getPackageInfo2(ctx);
        return (packageInfo == null) ? 0 : packageInfo.versionCode;
    }

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = PackageInfoUtils.getPackageInfo2(context);
        return (packageInfo == null) ? "" : packageInfo.versionName;
    }
}
