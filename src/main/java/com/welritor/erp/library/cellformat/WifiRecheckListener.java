/*
 * Follow-up dialog button that dismisses the dialog and re-runs the full WiFi check, so the first
 * dialog reappears if the conditions still hold.
 */
package com.welritor.erp.library.cellformat;

import android.content.DialogInterface;

class WifiRecheckListener implements DialogInterface.OnClickListener {
    final WifiEnableListener wifiDialog;

    WifiRecheckListener(WifiEnableListener wifiDialog) {
        this.wifiDialog = wifiDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 再次检测wifi权限
        WifiChecker.checkWifi(wifiDialog.context, wifiDialog.callback);
    }
}
