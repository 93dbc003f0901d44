/*
 * Dialog button handler whose only action is closing the dialog, leaving the version fragment's
 * state as it is.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final LoginAppVersionFragment fragment;

    DialogDismissListener(LoginAppVersionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
