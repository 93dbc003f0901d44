/*
 * Animator listener for a page transition. It makes the target SlideView visible as the animation
 * begins, so the page is drawn from the first frame of its slide.
 */
package com.welritor.erp.library.ui.auth;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welritor.android.ui.Components.SlideView;

/**
 * The incoming page is made visible as its slide-in starts.
 */
class PageInAnimListener extends AnimatorListenerAdapter {
    final AuthBaseActivity activity;
    final SlideView slideView;

    PageInAnimListener(AuthBaseActivity authBaseActivity, SlideView slideView) {
        this.activity = authBaseActivity;
        this.slideView = slideView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Only the start is handled. Visibility is left unchanged when the animation ends or is
        // cancelled.
        slideView.setVisibility(View.VISIBLE);
    }
}
