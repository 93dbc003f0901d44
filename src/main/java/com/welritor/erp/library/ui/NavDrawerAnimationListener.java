package com.welritor.erp.library.ui;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;

/**
 * Redraws the activity's navigation drawer layout as a ValueAnimator runs. On every update it asks
 * ViewCompat to invalidate the layout on the next animation frame.
 */
class NavDrawerAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    final BaseActivity activity;

    NavDrawerAnimationListener(BaseActivity baseActivity) {
        this.activity= baseActivity;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        ViewCompat.postInvalidateOnAnimation(activity.getNavDrawerLayout());
    }
}
