package com.welritor.erp.library.ui.widget;

import android.view.View;

/**
 * Cancel button of RmDialogFragment: closes the dialog without a result.
 */
class RmDialogCancelListener implements View.OnClickListener {
    final RmDialogFragment dialog;

    RmDialogCancelListener(RmDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed without calling its listener, so cancelling reports nothing.
        dialog.dismiss();
    }
}
