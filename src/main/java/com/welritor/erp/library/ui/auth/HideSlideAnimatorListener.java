/*
 * Finishes a slide-out animation by hiding the page and resetting its X position to 0, so the view
 * is back in place the next time it is shown. Only the end event acts; start, cancel and repeat do
 * nothing.
 */
package com.welritor.erp.library.ui.auth;

import android.animation.Animator;
import android.view.View;

import com.welritor.android.ui.Components.SlideView;

class HideSlideAnimatorListener implements Animator.AnimatorListener {
    final AuthBaseActivity activity;
    final SlideView slideView;

    HideSlideAnimatorListener(AuthBaseActivity authBaseActivity, SlideView slideView) {
        this.activity = authBaseActivity;
        this.slideView = slideView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        slideView.setVisibility(View.GONE);
        slideView.setX(0);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
