/*
 * Returning true from onTouch marks each touch event as handled, so the view's own touch handling
 * never runs.
 */
package com.welritor.erp.library.ui.auth;

import android.view.MotionEvent;
import android.view.View;

/**
 * 消费所有触摸事件
 */
class ConsumeTouchListener implements View.OnTouchListener {

    final ERPAuthActivity activity;

    ConsumeTouchListener(ERPAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
