package com.welritor.erp.library.ui.rmwidget;

import android.view.KeyEvent;
import android.view.View;

/**
 * Runs a search on the Enter key and consumes the event. Other keys pass through.
 */
class EnterKeyListener implements View.OnKeyListener {
    final DataSelectBaseFragment fragment;

    EnterKeyListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // This also matches key-up events, so one press can trigger a search twice.
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            fragment.search();
            return true;
        }
        return false;
    }
}
