/*
 * Handles the send-code reply on the reset-password page, where an empty string means success. It
 * always clears the requesting flag and hides progress. On success it stops the timer, shows an
 * initial countdown, restarts the timer and hides resend. On failure it toasts the error, clears
 * the countdown, stops the timer and shows resend.
 */
package com.welritor.erp.library.ui.auth;

import android.text.TextUtils;
import android.view.View;

import com.welritor.erp.library.ui.cells.ToastCell;

import rx.functions.Action1;

class VerifyCodeSentAction implements Action1<String> {
    final AuthBaseActivity.ResetPasswordView holder;

    VerifyCodeSentAction(AuthBaseActivity.ResetPasswordView resetPasswordView) {
        holder = resetPasswordView;
    }

    @Override
    public void call(String errorResult) {
        holder.requestingCode = false;
        holder.activity.needHideProgress();
        if (TextUtils.isEmpty(errorResult)) {
            holder.stopTimer();
            holder.showCountdown(1, 0);
            holder.startTimer();
            holder.resendText.setVisibility(View.GONE);
        } else {
            ToastCell.show(holder.activity, String.format("请求发送验证码发生未知问题,请稍候再试\n[%s]", errorResult));
            holder.clearCountdownText();
            holder.stopTimer();
            holder.resendText.setVisibility(View.VISIBLE);
        }
    }
}
