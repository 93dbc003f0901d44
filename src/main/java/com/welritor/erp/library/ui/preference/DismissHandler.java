/*
 * Handler that dismisses the single-choice list dialog fragment on any message, whatever its what
 * code or payload.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
    final PreferenceSingChoiceListDialogFragment fragment;

    DismissHandler(PreferenceSingChoiceListDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.dismiss();
    }

}
