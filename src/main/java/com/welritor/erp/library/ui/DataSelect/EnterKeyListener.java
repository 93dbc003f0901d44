package com.welritor.erp.library.ui.DataSelect;

import android.view.KeyEvent;
import android.view.View;

/**
 * Starts a search on Enter and consumes the key, including both its down and up events.
 */
class EnterKeyListener implements View.OnKeyListener {
    final DataSelectBaseFragment fragment;

    EnterKeyListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both ACTION_DOWN and ACTION_UP reach this check, so one Enter press can search twice.
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            fragment.searchFromInput();
            return true;
        }
        return false;
    }
}
