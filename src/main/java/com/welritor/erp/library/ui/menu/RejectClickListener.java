/*
 * Handles the confirm button of RejectReasonDialog. It packs the dialog's command item and typed
 * reason into a Bundle and posts it to the dialog's handler as message code 1.
 */
package com.welritor.erp.library.ui.menu;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;

class RejectClickListener implements DialogInterface.OnClickListener {
    final RejectReasonDialog dialog;

    RejectClickListener(RejectReasonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog2, int which) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("MESSAGE_OBJ_KEY_MENUITEM", this.dialog.menuItem);
        bundle.putString("MESSAGE_OBJ_KEY_REJECTREASON", this.dialog.reasonInput.getText().toString());
        // setHandler must have been called before the user confirms, since the message is sent to
        // that handler.
        Message.obtain(this.dialog.handler, 1, bundle).sendToTarget();
    }
}
