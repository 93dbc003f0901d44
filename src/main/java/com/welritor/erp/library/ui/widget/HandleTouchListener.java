package com.welritor.erp.library.ui.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Drags a Panel by its handle: the touch goes to the panel's gesture detector, and a drag let go
 * without a fling posts the panel's animation to settle it open or closed.
 */
class HandleTouchListener implements View.OnTouchListener {
    final Panel panel;
    int initX;
    int initY;
    boolean setInitialPosition;

    HandleTouchListener(Panel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches during a slide are ignored, so a new drag cannot start mid-animation.
        if (panel.state == Panel.PanelState.ANIMATING) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (panel.attachedToFrame) {
                panel.bringToFront();
            }
            // Reset on every down, so a drag on content that is already visible gets no shift.
            initX = 0;
            initY = 0;
            // Hidden content has no size yet: only the side it slides in from is kept here (-1 or
            // 1), and multiplied by the content size on the next event.
            if (panel.contentView.getVisibility() == View.GONE) {
                if (panel.orientation == LinearLayout.VERTICAL) {
                    initY = panel.position == Panel.POSITION_TOP ? -1 : 1;
                } else {
                    initX = panel.position == Panel.POSITION_LEFT ? -1 : 1;
                }
            }
            setInitialPosition = true;
        } else {
            if (setInitialPosition) {
                // The tracked offset starts at the closed end, and the events are shifted back by
                // as much, since the content now shown has moved the handle by its size.
                initX *= panel.contentWidth;
                // For example, a hidden top panel 200 high: initY goes from -1 to -200 for the
                // origin, and later events are shifted by +200.
                initY *= panel.contentHeight;
                panel.gestureListener.setOrigin(initX, initY);
                setInitialPosition = false;
                initX = -initX;
                initY = -initY;
            }
            // Only events after the down are shifted. The down itself reaches the detector
            // unchanged.
            event.offsetLocation(initX, initY);
        }
        // A release the gesture detector does not consume settles the panel from where the drag
        // stopped.
        if (!panel.gestureDetector.onTouchEvent(event) && action == MotionEvent.ACTION_UP) {
            panel.post(panel.flingRunnable);
        }
        // Always returns false, so the handle's own click handling still gets the touch.
        return false;
    }
}
