/*
 * Touch listener that returns true for every event, so each touch is consumed here and the view it
 * is set on never handles it itself.
 */
package com.welritor.erp.inventory.ui.activity;

import android.view.MotionEvent;
import android.view.View;

class ChangePasswordTouchListener implements View.OnTouchListener {
    final ChangePasswordActivity activity;

    ChangePasswordTouchListener(final ChangePasswordActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        return true;
    }
}
