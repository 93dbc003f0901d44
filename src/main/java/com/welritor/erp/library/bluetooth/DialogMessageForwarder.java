/*
 * Dialog button listener that sends the pressed button's which value to the given handler as
 * Message.what, then dismisses the dialog.
 */
package com.welritor.erp.library.bluetooth;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

class DialogMessageForwarder implements DialogInterface.OnClickListener {
    final BluetoothEnabler owner;
    final Handler handler;

    DialogMessageForwarder(BluetoothEnabler owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        // Message.obtain takes a message from the pool, targeted at handler.
        Message.obtain(this.handler, which).sendToTarget();
        dialog.dismiss();
    }
}
