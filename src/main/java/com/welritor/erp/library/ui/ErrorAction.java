/*
 * Error callback for the Downloader subscription. It passes the throwable's message to
 * DownloadListener.onError. That message can be null.
 */
package com.welritor.erp.library.ui;

import rx.functions.Action1;

class ErrorAction implements Action1 {
    final NewVersionDownload.Downloader downloader;
    final NewVersionDownload.DownloadListener listener;

    ErrorAction(NewVersionDownload.Downloader downloader, NewVersionDownload.DownloadListener listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    public void call(Object p1) {
        notifyError((Throwable) p1);
    }

    public void notifyError(Throwable p1) {
        this.listener.onError(p1.getMessage());
    }
}
