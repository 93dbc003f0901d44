/*
 * Handles the positive button of a ConfirmCommandDialog by packing the dialog's current command
 * into a Bundle and posting it to the dialog's handler as message what=1.
 */
package com.welritor.erp.library.ui.menu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final ConfirmCommandDialog dialog;

    ConfirmClickListener(ConfirmCommandDialog owner) {
        this.dialog = owner;
    }

    @Override public void onClick(DialogInterface dialogInterface, int which) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MESSAGE_OBJ_KEY_MENUITEM", dialog.command);
        // The message is bound to the dialog's handler, so setHandler must have been called before
        // the button is pressed.
        Message message = Message.obtain(dialog.handler, 1, bundle);
        message.sendToTarget();
    }
}
