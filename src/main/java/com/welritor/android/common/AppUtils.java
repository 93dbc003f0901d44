/*
 * Static reads and switches of device state, each taking a Context: permission checks for this
 * process, the IMEI, the Wi-Fi MAC address and on/off state, and the app's version code. A missing
 * system service gives "", null or false, or no action.
 */
package com.welritor.android.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.telephony.TelephonyManager;

import com.welritor.android.log.FileLog;

/**
 * Device facts: permissions, IMEI, Wi-Fi MAC and state, app version.
 */
public class AppUtils {

    public static boolean checkPermission(Context context, String permission) {
        // Checks against this process's own pid and uid, so it reports what the app itself holds.
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The IMEI, or "" when the phone does not give it.
     */
    public static String getImei(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager != null ? manager.getDeviceId() : null;
            return imei != null ? imei : "";
        } catch (SecurityException e) {
            FileLog.e("AppUtils", e);
        }
        return "";
    }

    /**
     * The Wi-Fi MAC address, or null when it cannot be read.
     */
    public static String getWifiMacAddress(Context context) {
        // The application context is used for the Wi-Fi service, whatever context is passed in.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null) {
            return null;
        }
        WifiInfo info = manager.getConnectionInfo();
        return info != null ? info.getMacAddress() : null;
    }

    public static boolean hasWifiPermission(Context context) {
        return checkPermission(context, Manifest.permission.ACCESS_WIFI_STATE);
    }

    public static boolean isWifiEnable(Context context) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager != null && manager.isWifiEnabled();
    }

    public static void setWifi(Context context, boolean enable) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager != null) {
            manager.setWifiEnabled(enable);
        }
    }

    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            FileLog.e("AppUtils", e);
        }
        return 0;
    }
}
