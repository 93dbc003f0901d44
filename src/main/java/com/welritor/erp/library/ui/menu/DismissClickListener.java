/*
 * Closes the confirmation dialog on the negative button without posting any message, so no command
 * is submitted.
 */
package com.welritor.erp.library.ui.menu;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ConfirmCommandDialog dialog;

    DismissClickListener(ConfirmCommandDialog owner) {
        this.dialog = owner;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
