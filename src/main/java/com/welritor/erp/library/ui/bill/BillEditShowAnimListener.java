/*
 * Animator listener that makes a page visible as its show animation starts; all the other
 * callbacks are empty.
 */
package com.welritor.erp.library.ui.bill;

import android.animation.Animator;
import android.view.View;

import com.welritor.erp.library.ui.bill.presenter.BillPresenter;
import com.welritor.erp.library.ui.input.page.BasePageView;

class BillEditShowAnimListener implements Animator.AnimatorListener {
    final BillEditActivity activity;
    final BasePageView view;

    BillEditShowAnimListener(BillEditActivity billEditActivity, BasePageView basePageView) {
        activity = billEditActivity;
        view = basePageView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A presenter is shown by revealing the input container that holds it, mirroring what the
        // hide listener does.
        if (view instanceof BillPresenter) {
            activity.inputContainer.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // Page id -1 is tied to valueView and -2 to bodyPage, and the matching adapter is
        // refreshed as the page slides in. Any other page id gets no refresh.
        if (activity.currentPageId == -1) {
            activity.valueView.refreshAdapter();
        } else if (activity.currentPageId == -2) {
            activity.bodyPage.refreshAdapter();
        }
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
