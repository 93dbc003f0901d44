package com.welritor.erp.library.bi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welritor.erp.library.ui.input.page.BasePageView;

/**
 * Shows a page view when its slide-in animation starts, so it is on screen while it slides.
 */
class ShowViewAnimatorListener extends AnimatorListenerAdapter {
    final ReportFilterActivity activity;
    final BasePageView view;

    ShowViewAnimatorListener(ReportFilterActivity activity, BasePageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Made visible at the start rather than the end, so the page is drawn while it slides in.
        view.setVisibility(View.VISIBLE);
    }
}
