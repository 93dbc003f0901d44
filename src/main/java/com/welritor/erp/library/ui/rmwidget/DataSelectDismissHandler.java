/*
 * Dismisses the owning data-select fragment on any message, whatever its what code or contents.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.os.Handler;
import android.os.Message;

class DataSelectDismissHandler extends Handler {
    final DataSelectBaseSupportFragment fragment;

    DataSelectDismissHandler(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.dismiss();
    }
}
