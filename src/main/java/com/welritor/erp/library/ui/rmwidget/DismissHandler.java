/*
 * Dismisses the fragment for every message it handles, whatever the message's what or payload, on
 * the looper of the thread that created the handler.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
    final DataSelectBaseFragment fragment;

    DismissHandler(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        fragment.dismiss();
    }
}
