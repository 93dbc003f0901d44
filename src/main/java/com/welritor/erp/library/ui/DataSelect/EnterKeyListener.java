package com.welritor.erp.library.ui.DataSelect;

import android.view.KeyEvent;
import android.view.View;

/**
 * Starts a search on Enter and consumes the key, including both its down and up events; only the
 * down event searches.
 */
class EnterKeyListener implements View.OnKeyListener {
    final DataSelectBaseFragment fragment;

    EnterKeyListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Both ACTION_DOWN and ACTION_UP reach this check; only ACTION_DOWN searches, so one Enter
        // press searches once.
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                fragment.searchFromInput();
            }
            return true;
        }
        return false;
    }
}
