/*
 * Dialog button listener that dismisses the dialog and then continues the WiFi check flow through
 * its callback.
 */
package com.welritor.erp.library.cellformat;

import android.content.DialogInterface;

final class DismissAndRunListener implements DialogInterface.OnClickListener {
    final WifiChecker.WifiCheckCallback callback;

    DismissAndRunListener(WifiChecker.WifiCheckCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        callback.onContinue();
    }
}
