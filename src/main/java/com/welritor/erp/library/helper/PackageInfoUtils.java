/*
 * Looks up the calling app's own PackageInfo with no extra flags, throwing NameNotFoundException
 * if the package manager cannot find it.
 */
package com.welritor.erp.library.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageInfoUtils {
    public static PackageInfo getPackageInfo2(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }
}
