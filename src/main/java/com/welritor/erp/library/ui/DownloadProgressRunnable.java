/*
 * Pushes a progress update to the owner's download unless it was cancelled. It sets downloading to
 * the opposite of flag and shows the percentage, all under the lock on the cancelled value.
 */
package com.welritor.erp.library.ui;

class DownloadProgressRunnable implements Runnable {

    final DownloadWorker owner;
    final boolean flag;
    final long current;
    final long total;

    DownloadProgressRunnable(DownloadWorker owner, boolean flag, long current, long total) {
        this.owner = owner;
        this.flag = flag;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        synchronized (owner.download.cancelled) {
            if (owner.download.cancelled) {
                return;
            }
            owner.download.downloading = !flag;
            // Integer percentage of current over total; total must be non-zero. For example, 512
            // of 2048 gives 25%.
            String str = String.format("%d%%", (int) (current * 100L / total));
            owner.download.updateProgress(str);
        }
    }
}
