/*
 * Dialog button listener that ends the update download through exitDownload, whichever button
 * index it receives.
 */
package com.welritor.erp.library.ui;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener {

    final NewVersionDownload download;

    DownloadCancelListener(NewVersionDownload download) {
        this.download = download;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        download.exitDownload();
    }
}
