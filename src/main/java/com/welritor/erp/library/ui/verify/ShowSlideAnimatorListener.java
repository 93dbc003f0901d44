package com.welritor.erp.library.ui.verify;

import android.animation.Animator;
import android.view.View;

import com.welritor.android.ui.Components.SlideView;

/**
 * The incoming panel is made visible as its slide-in starts.
 */
class ShowSlideAnimatorListener implements Animator.AnimatorListener {
    final BaseLoginGuideActivity activity;
    final SlideView view;

    ShowSlideAnimatorListener(BaseLoginGuideActivity activity, SlideView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
