package com.welritor.erp.inventory.ui.activity;

import android.animation.Animator;
import android.view.View;

import com.welritor.android.ui.Components.SlideView;

/**
 * Animation listener that acts only at the end of an animation: it hides the slide view and moves
 * it back to x 0, so the next time it is shown it starts from its resting position. Cancel, repeat
 * and start do nothing.
 */
class SlideViewAnimationListener implements Animator.AnimatorListener {
    final HomeActivity activity;
    final SlideView view;

    SlideViewAnimationListener(final HomeActivity activity, final SlideView view) {
        this.activity = activity;
        this.view = view;
    }

    public void onAnimationCancel(final Animator animator) {
    }

    public void onAnimationEnd(final Animator animator) {
        view.setVisibility(View.GONE);
        view.setX(0.0f);
    }

    public void onAnimationRepeat(final Animator animator) {
    }

    public void onAnimationStart(final Animator animator) {
    }
}
