package com.welritor.erp.inventory.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welritor.android.ui.Components.SlideView;

/**
 * Shows the slide when its entry animation starts; the entry twin of SlideViewAnimationListener.
 */
class SlideViewEntryListener extends AnimatorListenerAdapter {
    final HomeActivity activity;
    final SlideView view;

    SlideViewEntryListener(final HomeActivity activity, final SlideView view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * Made visible when the animation starts rather than when it ends, so the view is drawn during
     * its entry.
     */
    public void onAnimationStart(final Animator animator) {
        view.setVisibility(View.VISIBLE);
    }
}
