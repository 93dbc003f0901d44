package com.welritor.erp.library.bi;

import android.animation.Animator;

import com.welritor.erp.library.ui.input.page.BasePageView;

/**
 * Listener of a page view's slide-in animation; the page stays as the animation leaves it.
 */
class ShowViewAnimatorListener implements Animator.AnimatorListener {
    final ReportFilterActivity activity;
    final BasePageView view;

    ShowViewAnimatorListener(ReportFilterActivity activity, BasePageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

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
