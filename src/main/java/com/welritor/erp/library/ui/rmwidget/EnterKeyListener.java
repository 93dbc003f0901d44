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
        // Only the key-down event runs the search; the key-up event is consumed as well.
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                fragment.search();
            }
            return true;
        }
        return false;
    }
}
