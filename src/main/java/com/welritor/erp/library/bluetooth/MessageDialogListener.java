/*
 * Dialog click listener that forwards the pressed button's which code to a Handler as
 * Message.what, then dismisses the dialog.
 */
package com.welritor.erp.library.bluetooth;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

class MessageDialogListener implements DialogInterface.OnClickListener {
    final BluetoothEnabler owner;
    final Handler handler;

    MessageDialogListener(BluetoothEnabler owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        Message.obtain(this.handler, which).sendToTarget();
        dialog.dismiss();
    }
}
