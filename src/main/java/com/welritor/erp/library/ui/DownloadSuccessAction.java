/*
 * Rx success callback of the update download. It casts the emitted value to a String path and
 * hands it to the listener's onSuccess.
 */
package com.welritor.erp.library.ui;

import rx.functions.Action1;

class DownloadSuccessAction implements Action1 {
    final NewVersionDownload.Downloader downloader;
    final NewVersionDownload.DownloadListener listener;

    DownloadSuccessAction(NewVersionDownload.Downloader downloader, NewVersionDownload.DownloadListener listener) {
        this.downloader = downloader;
        this.listener = listener;
    }

    @Override
    public void call(Object path) {
        // An emission that is not a String fails this cast with ClassCastException.
        this.listener.onSuccess((String) path);
    }
}
