/*
 * Dialog button handler that closes the dialog and then lets the version fragment carry on without
 * updating.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class AppVersionLaterListener implements DialogInterface.OnClickListener {
    final LoginAppVersionFragment fragment;

    AppVersionLaterListener(LoginAppVersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.proceedWithoutUpdate();
    }
}
