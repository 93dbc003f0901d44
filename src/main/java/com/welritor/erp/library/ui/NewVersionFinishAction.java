/*
 * Rx action that installs the APK at the download's stored apkPath, ignoring the emitted value.
 */
package com.welritor.erp.library.ui;

import rx.functions.Action1;

class NewVersionFinishAction implements Action1 {

    final NewVersionDownload download;

    NewVersionFinishAction(NewVersionDownload download) {
        this.download = download;
    }

    @Override
    public void call(Object o) {
        download.installApk(download.apkPath);
    }
}
