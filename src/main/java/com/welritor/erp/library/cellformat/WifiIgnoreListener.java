/*
 * Follow-up dialog button that dismisses the dialog and continues through the callback stored on
 * the WiFi-enable listener, without checking WiFi again.
 */
package com.welritor.erp.library.cellformat;

import android.content.DialogInterface;

class WifiIgnoreListener implements DialogInterface.OnClickListener {
    final WifiEnableListener wifiDialog;

    WifiIgnoreListener(WifiEnableListener wifiDialog) {
        this.wifiDialog = wifiDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        wifiDialog.callback.onContinue();
    }
}
