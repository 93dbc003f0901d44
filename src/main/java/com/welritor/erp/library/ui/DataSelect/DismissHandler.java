/*
 * Handler that dismisses the fragment on every message it receives, whatever its code or contents.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
    final DataSelectBaseFragment fragment;

    DismissHandler(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.dismiss();
    }
}
