/*
 * Handles the button that tries to turn WiFi on. It then asks whether WiFi is now on, and either
 * re-runs the whole check or continues anyway. The follow-up listeners read this instance's
 * context and callback.
 */
package com.welritor.erp.library.cellformat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welritor.android.common.AppUtils;
import com.welritor.erp.library.StringResources;

final class WifiEnableListener implements DialogInterface.OnClickListener {
    final Context context;
    final WifiChecker.WifiCheckCallback callback;

    WifiEnableListener(Context context, WifiChecker.WifiCheckCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The first dialog is dismissed before the follow-up is built, so only one dialog shows at
        // a time.
        dialog.dismiss();
        // 尝试开启Wi-Fi开关
        AppUtils.setWifi(context, true);
        new AlertDialog.Builder(context).setTitle(StringResources.app_name)
                .setMessage("WIFI开关是否已开启？")
                .setPositiveButton("已开启", new WifiRecheckListener(this))
                .setNegativeButton("忽略，继续", new WifiIgnoreListener(this))
                .setCancelable(false).create().show();
    }
}
