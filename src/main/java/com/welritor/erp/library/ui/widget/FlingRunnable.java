package com.welritor.erp.library.ui.widget;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

/**
 * Slides a Panel's content in or out, from where a drag or fling left it or from the closed or open
 * end. Posted, so the content is laid out and its size known when it runs.
 */
class FlingRunnable implements Runnable {
    final Panel panel;

    FlingRunnable(Panel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        boolean vertical = panel.orientation == LinearLayout.VERTICAL;
        // Top and left panels hide their content towards negative offsets, so their closed end is
        // -size. Bottom and right panels close at +size.
        boolean startSide = panel.position == Panel.POSITION_TOP || panel.position == Panel.POSITION_LEFT;
        if (panel.state == Panel.PanelState.FLYING) {
            // A fling towards the side the content hides on closes the panel; any other opens it.
            panel.contentVisible = startSide ^ (panel.flingVelocity > 0);
        }
        int size = vertical ? panel.contentHeight : panel.contentWidth;
        float tracked = vertical ? panel.offsetY : panel.offsetX;
        int hidden = startSide ? -size : size;
        // contentVisible holds the state before the slide. A top panel 200 high that is open
        // slides from 0 to -200; a closed one slides from -200 to 0.
        int from = panel.contentVisible ? 0 : hidden;
        int to = panel.contentVisible ? hidden : 0;
        if (panel.state == Panel.PanelState.TRACKING) {
            // A drag let go goes on to the nearer end, which may be the one it started from.
            if (Math.abs(tracked - from) < Math.abs(tracked - to)) {
                panel.contentVisible = !panel.contentVisible;
                to = from;
            }
            // The slide starts where the finger left the content, not at either end.
            from = (int) tracked;
        } else if (panel.state == Panel.PanelState.FLYING) {
            from = (int) tracked;
        }
        boolean linear = panel.state == Panel.PanelState.FLYING && panel.linearFlying;
        int duration;
        if (linear) {
            // At the fling's speed, but no shorter than 20ms.
            duration = Math.max((int) (1000 * Math.abs((to - from) / panel.flingVelocity)), 20);
        } else {
            // The duration scales with the distance still to go. With animationDuration 300, size
            // 200 and 150px left, it is 225ms. A size of 0 gives 0.
            duration = size == 0 ? 0 : panel.animationDuration * Math.abs(to - from) / size;
        }
        // The offsets are cleared here because the drag position is now carried in from.
        panel.offsetX = 0;
        panel.offsetY = 0;
        // When there is nothing to move, the end handling runs at once with a null Animation.
        if (duration == 0) {
            panel.animationListener.onAnimationEnd(null);
            return;
        }
        TranslateAnimation animation = vertical ? new TranslateAnimation(0, 0, from, to) : new TranslateAnimation(from, to, 0, 0);
        animation.setDuration(duration);
        animation.setAnimationListener(panel.animationListener);
        if (linear) {
            animation.setInterpolator(new LinearInterpolator());
        } else if (panel.interpolator != null) {
            animation.setInterpolator(panel.interpolator);
        }
        panel.startAnimation(animation);
    }
}
