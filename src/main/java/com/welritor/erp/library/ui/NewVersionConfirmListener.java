/*
 * On confirmation, stores the result of buildApkPath in apkPath before dismissing the dialog and
 * starting the update, so apkPath is already set when startUpdate runs.
 */
package com.welritor.erp.library.ui;

import android.content.DialogInterface;

class NewVersionConfirmListener implements DialogInterface.OnClickListener {

    final NewVersionDownload download;

    NewVersionConfirmListener(NewVersionDownload download) {
        this.download = download;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        download.apkPath = download.buildApkPath();
        dialog.dismiss();
        download.startUpdate();
    }
}
