/*
 * Rx action that cancels the NewVersionDownload's download each time it is called, ignoring the
 * emitted value.
 */
package com.welritor.erp.library.ui;

import rx.functions.Action1;

class NewVersionCheckAction implements Action1 {

    final NewVersionDownload download;

    NewVersionCheckAction(NewVersionDownload download) {
        this.download = download;
    }

    @Override
    public void call(Object o) {
        download.cancelDownload();
    }
}
