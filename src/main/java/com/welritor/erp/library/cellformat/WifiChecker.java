/*
 * Runs a WiFi precondition check before continuing. When the app has WiFi permission, the MAC
 * address is empty and WiFi is off, it shows a dialog that cannot be dismissed without choosing a
 * button. One button tries to enable WiFi and the other ignores the check, and the callback runs
 * immediately when no check is needed.
 */
package com.welritor.erp.library.cellformat;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.welritor.android.common.AppUtils;
import com.welritor.erp.library.StringResources;

public class WifiChecker {

    public static void checkWifi(Context context, WifiCheckCallback callback) {
        // All three conditions must hold. With WiFi already on, or a MAC address available, the
        // flow continues straight away.
        boolean needCheck = AppUtils.hasWifiPermission(context) && TextUtils.isEmpty(AppUtils.getWifiMacAddress(context)) && !AppUtils.isWifiEnable(context);
        if (needCheck) {
            new AlertDialog.Builder(context)
                    .setTitle(StringResources.app_name)
                    .setMessage("由于手机厂商的某些原因，导致无法查看WIFI状态信息。这种情况会导致应用授权信息的变化。建议尝试 开启WIFI开关 或者 忽略这个提示继续下一步。")
                    .setPositiveButton("开启WIFI开关", new WifiEnableListener(context, callback))
                    .setNegativeButton("忽略，继续", new DismissAndRunListener(callback))
                    .setCancelable(false).create().show();
            // Returning here stops the callback from running now; it runs later from the chosen
            // button's listener.
            return;
        }
        callback.onContinue();
    }

    public interface WifiCheckCallback {
        void onContinue();
    }
}
