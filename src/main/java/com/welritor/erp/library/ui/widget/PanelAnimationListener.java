package com.welritor.erp.library.ui.widget;

import android.view.View;
import android.view.animation.Animation;

/**
 * Follows a Panel's slide: the panel counts as animating while it runs; at its end the panel is
 * ready again, closed content is hidden, and the handle and listener are updated.
 */
class PanelAnimationListener implements Animation.AnimationListener {
    final Panel panel;

    PanelAnimationListener(Panel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // While this state is set, HandleTouchListener ignores touches on the handle.
        panel.state = Panel.PanelState.ANIMATING;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.state = Panel.PanelState.READY;
        // contentVisible is the state before the slide, so visible content has just slid out.
        if (panel.contentVisible) {
            panel.contentView.setVisibility(View.GONE);
        }
        // This also runs when FlingRunnable has nothing to animate; animation is then null.
        panel.updateHandle();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // The slide runs once; it does not repeat.
    }
}
