/*
 * Wraps LinkMovementMethod's touch handling in a catch, so an exception during a link click is
 * logged instead of propagating, and clears the selection when a touch ends. getInstance creates
 * one shared instance on first use.
 */
package com.welritor.android.ui.Components;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

import com.welritor.android.log.FileLog;

/**
 * Link movement that survives a link nothing can open: the failure is logged, the touch ends and
 * the selection is cleared.
 */
public class URLLinkMovementMethod extends LinkMovementMethod {

    private static URLLinkMovementMethod instance;

    public static MovementMethod getInstance() {
        if (instance == null) {
            instance = new URLLinkMovementMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        try {
            boolean result = super.onTouchEvent(widget, buffer, event);
            // Clearing the selection on up or cancel removes the highlight left on the tapped
            // link.
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                Selection.removeSelection(buffer);
            }
            return result;
        } catch (Exception e) {
            FileLog.e("welritor", e);
        }
        // Reached only after an exception; returning false reports the event as not handled.
        return false;
    }
}
