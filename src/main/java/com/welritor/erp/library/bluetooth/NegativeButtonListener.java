package com.welritor.erp.library.bluetooth;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

final class NegativeButtonListener implements DialogInterface.OnClickListener {
    final Handler handler;

    NegativeButtonListener(Handler paramHandler) {
        this.handler = paramHandler;
    }

    /**
     * The message's what is the button id the dialog passes in, which is negative for the negative
     * button. The dialog is then dismissed.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        Message.obtain(this.handler, paramInt).sendToTarget();
        paramDialogInterface.dismiss();
    }
}
