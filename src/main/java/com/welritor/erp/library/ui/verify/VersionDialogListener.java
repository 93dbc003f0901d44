/*
 * Dialog button listener that dismisses the dialog first, then tells the version fragment to
 * confirm the download.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class VersionDialogListener implements DialogInterface.OnClickListener {
    final LoginAppVersionFragment fragment;

    VersionDialogListener(LoginAppVersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.confirmDownload();
    }
}
