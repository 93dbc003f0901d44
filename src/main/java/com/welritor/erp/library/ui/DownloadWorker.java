package com.welritor.erp.library.ui;

import com.welritor.android.AndroidUtilities;

/**
 * Download listener of the update screen: each report is handed to the main thread, where the
 * screen shows progress, installs the finished file, or shows the error.
 */
class DownloadWorker implements NewVersionDownload.DownloadListener {

    final NewVersionDownload download;

    DownloadWorker(NewVersionDownload download) {
        this.download = download;
    }

    @Override
    public void onSuccess(String path) {
        AndroidUtilities.runOnUIThread(new DownloadFailRunnable(this, path));
    }

    @Override
    public void onError(String errorInfo) {
        AndroidUtilities.runOnUIThread(new DownloadInstallRunnable(this, errorInfo));
    }

    @Override
    public void onProgress(long progress, long total, boolean done) {
        // Each report posts its own runnable, so the main thread gets them in order, one per
        // report.
        AndroidUtilities.runOnUIThread(new DownloadProgressRunnable(this, done, progress, total));
    }
}
