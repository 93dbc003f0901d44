/*
 * Handles the code-verification reply on the reset-password page. The busy flag is always cleared
 * and progress hidden. An empty result stops the timer and moves to page 2 with the page's params,
 * which are then dropped. A non-empty result is toasted and the page stays.
 */
package com.welritor.erp.library.ui.auth;

import android.text.TextUtils;

import com.welritor.erp.library.ui.cells.ToastCell;

import rx.functions.Action1;

class VerifySuccessAction implements Action1<String> {
    final AuthBaseActivity.ResetPasswordView holder;

    VerifySuccessAction(AuthBaseActivity.ResetPasswordView resetPasswordView) {
        holder = resetPasswordView;
    }

    @Override
    public void call(String errorResult) {
        holder.busy = false;
        holder.activity.needHideProgress();
        if (TextUtils.isEmpty(errorResult)) {
            holder.stopTimer();
            holder.requestingCode = false;
            holder.activity.setPage(2, true, holder.params, false);
            holder.params = null;
        } else {
            ToastCell.show(holder.activity, errorResult);
        }
    }
}
