/*
 * Dialog button listener that posts the clicked button's id as a message's what to the handler and
 * then dismisses the dialog. For the negative button that id is -2.
 */
package com.welritor.erp.library.bluetooth;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

final class NegativeButtonListener implements DialogInterface.OnClickListener {
    final Handler handler;

    NegativeButtonListener(Handler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        Message.obtain(this.handler, which).sendToTarget();
        dialog.dismiss();
    }
}
