/*
 * Rx action that chooses the next step from the download's state: FIND starts the update, FINISH
 * installs the APK at apkPath, and any other state does nothing.
 */
package com.welritor.erp.library.ui;

import rx.functions.Action1;

class NewVersionStateAction implements Action1 {

    final NewVersionDownload download;

    NewVersionStateAction(NewVersionDownload download) {
        this.download = download;
    }

    @Override
    public void call(Object obj) {
        if (download.state == NewVersionDownload.DownloadState.FIND) {
            download.startUpdate();
        } else if (download.state == NewVersionDownload.DownloadState.FINISH) {
            download.installApk(download.apkPath);
        }
    }
}
