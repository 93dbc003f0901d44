/*
 * Makes a SlideView visible when its slide-in animation begins. The view is drawn while it moves
 * into place, not only when the animation ends.
 */
package com.welritor.erp.library.ui.verify;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welritor.android.ui.Components.SlideView;

/**
 * The incoming panel is made visible as its slide-in starts.
 */
class ShowSlideAnimatorListener extends AnimatorListenerAdapter {
    final BaseLoginGuideActivity activity;
    final SlideView view;

    ShowSlideAnimatorListener(BaseLoginGuideActivity activity, SlideView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Called at the start, so a view that was hidden shows for the whole slide.
        view.setVisibility(View.VISIBLE);
    }
}
