/*
 * Animator listener that finishes hiding a page once its slide-out animation ends; the end
 * callback is the only one that does any work.
 */
package com.welritor.erp.library.ui.bill;

import android.animation.Animator;
import android.view.View;

import com.welritor.erp.library.ui.bill.presenter.BillPresenter;
import com.welritor.erp.library.ui.input.page.BasePageView;

class BillEditHideAnimListener implements Animator.AnimatorListener {
    final BillEditActivity activity;
    final BasePageView view;

    BillEditHideAnimListener(BillEditActivity billEditActivity, BasePageView basePageView) {
        activity = billEditActivity;
        view = basePageView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A BillPresenter lives inside the activity's input container, so the container is hidden
        // instead of the presenter itself. X is reset to 0 in both cases, so the next show starts
        // from the normal position.
        if (view instanceof BillPresenter) {
            activity.inputContainer.setVisibility(View.GONE);
            activity.inputContainer.setX(0);
        } else {
            view.setVisibility(View.GONE);
            view.setX(0);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
