/*
 * Finishes a download unless it was cancelled: it shows the message in a ToastCell and then marks
 * the download as finished successfully. The cancel check and both calls run under the lock on the
 * download's cancelled value.
 */
package com.welritor.erp.library.ui;

import com.welritor.erp.library.ui.cells.ToastCell;

class DownloadInstallRunnable implements Runnable {

    final DownloadWorker owner;
    final String message;

    DownloadInstallRunnable(DownloadWorker owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        synchronized (owner.download.cancelled) {
            if (owner.download.cancelled) {
                return;
            }
            ToastCell.show(owner.download, message);
            owner.download.onDownloadFinished(true);
        }
    }
}
