package com.welritor.erp.inventory.ui.activity;

import android.animation.Animator;

import com.welritor.android.ui.Components.SlideView;

/**
 * Shows the slide when its entry animation starts; the entry twin of SlideViewAnimationListener.
 */
class SlideViewEntryListener implements Animator.AnimatorListener {
    final HomeActivity activity;
    final SlideView view;

    SlideViewEntryListener(final HomeActivity activity, final SlideView view) {
        this.activity = activity;
        this.view = view;
    }

    public void onAnimationCancel(final Animator animator) {
    }

    public void onAnimationEnd(final Animator animator) {
    }

    public void onAnimationRepeat(final Animator animator) {
    }

    public void onAnimationStart(final Animator animator) {
        view.setVisibility(0);
    }
}
