package com.welritor.erp.library.ui.widget;

import android.view.View;

/**
 * OK button of RmDialogFragment: hands the dialog to its listener, then closes it.
 */
class RmDialogOkListener implements View.OnClickListener {
    final RmDialogFragment dialog;

    RmDialogOkListener(RmDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            // The listener runs before dismiss, while the dialog is still showing.
            dialog.listener.onResult(dialog);
        }
        dialog.dismiss();
    }
}
