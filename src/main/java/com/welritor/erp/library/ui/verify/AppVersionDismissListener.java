/*
 * Dialog button handler that closes the dialog first and only then has the version fragment start
 * its download.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class AppVersionDismissListener implements DialogInterface.OnClickListener {
    final LoginAppVersionFragment fragment;

    AppVersionDismissListener(LoginAppVersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.startDownload();
    }
}
