package com.welritor.erp.library.ui.rmwidget;

import android.view.KeyEvent;
import android.view.View;

class ScanKeyListener implements View.OnKeyListener {
    final DataSelectBaseSupportFragment fragment;

    ScanKeyListener(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {

        // The key is consumed so that Enter submits the search instead of being handled as text input.
        if (KeyEvent.KEYCODE_ENTER == keyCode) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                fragment.submitInput();
            }
            return true;
        } else {
            return false;
        }
    }
}
