/*
 * Dialog button listener that posts the clicked button's id to the handler and then dismisses the
 * dialog. For the positive button the id is -1, the value BluetoothFragmentMessageHandler checks
 * for.
 */
package com.welritor.erp.library.bluetooth;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

final class PositiveButtonListener implements DialogInterface.OnClickListener {
    final Handler handler;

    PositiveButtonListener(Handler handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        Message.obtain(this.handler, which).sendToTarget();
        dialog.dismiss();
    }
}
