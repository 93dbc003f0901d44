/*
 * Dialog button handler that dismisses the dialog and then finishes the NewVersionDownload screen.
 */
package com.welritor.erp.library.ui;

import android.content.DialogInterface;

class NewVersionExitListener implements DialogInterface.OnClickListener {

    final NewVersionDownload download;

    NewVersionExitListener(NewVersionDownload download) {
        this.download = download;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        download.finish();
    }
}
