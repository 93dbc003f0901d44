package com.welritor.erp.library.ui.auth;

import android.view.KeyEvent;
import android.widget.TextView;

class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    final ERPAuthActivity activity;

    SubmitEditorActionListener(ERPAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int id, KeyEvent keyEvent) {
        // 5 and 6 are the IME "next" and "done" actions. Both submit and consume the event; any
        // other action goes to the default handling.
        if (id == 5 || id == 6) {
            activity.submit();
            return true;
        }
        return false;
    }
}
