/*
 * Handles a failed download while holding the lock on the download's cancelled value: it marks the
 * download as finished unsuccessfully and passes the message to installApk, even if cancelled is
 * set.
 */
package com.welritor.erp.library.ui;

class DownloadFailRunnable implements Runnable {

    final DownloadWorker owner;
    final String message;

    DownloadFailRunnable(DownloadWorker owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        synchronized (owner.download.cancelled) {
            owner.download.onDownloadFinished(false);
            owner.download.installApk(message);
        }
    }
}
