/*
 * Animator listener that, when the animation ends, hides the page and resets its X position to 0.
 * Resetting X puts the page back at its normal place the next time it is shown. Start, cancel and
 * repeat do nothing.
 */
package com.welritor.erp.library.bi;

import android.animation.Animator;
import android.view.View;

import com.welritor.erp.library.ui.input.page.BasePageView;

class HideViewAnimatorListener implements Animator.AnimatorListener {
    final ReportFilterActivity activity;
    final BasePageView view;

    HideViewAnimatorListener(ReportFilterActivity activity, BasePageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
        view.setX(0f);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
