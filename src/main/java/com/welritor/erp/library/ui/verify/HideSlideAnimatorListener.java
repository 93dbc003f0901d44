/*
 * Animator listener that completes hiding a SlideView once its slide animation ends.
 */
package com.welritor.erp.library.ui.verify;

import android.animation.Animator;
import android.view.View;

import com.welritor.android.ui.Components.SlideView;

class HideSlideAnimatorListener implements Animator.AnimatorListener {
    final BaseLoginGuideActivity activity;
    final SlideView view;

    HideSlideAnimatorListener(BaseLoginGuideActivity activity, SlideView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls this after a cancel too; the view leaves the layout and goes back to x 0,
        // so it is not left at the animated offset when shown again.
        view.setVisibility(View.GONE);
        view.setX(0);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
