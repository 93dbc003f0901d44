package com.welritor.erp.library.ui.auth;

import android.text.TextUtils;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.erp.library.ui.cells.ToastCell;

import rx.functions.Action1;

/**
 * Reply (or failure) of a resend of the SMS random password; SMS "1" in the reply means it was
 * sent.
 */
class SmsCodeSentAction implements Action1 {
    final AuthBaseActivity.SmsPasswordView holder;

    SmsCodeSentAction(AuthBaseActivity.SmsPasswordView smsPasswordView) {
        holder = smsPasswordView;
    }

    @Override
    public void call(Object result) {
        // Cleared first so the page can be submitted, or another send requested, whichever way
        // this ends.
        holder.requestingCode = false;
        holder.activity.needHideProgress();
        // Success only when the reply is JSON with SMS exactly "1". A missing SMS field reads as
        // empty and counts as failure.
        if (result instanceof JsonNode && TextUtils.equals("1", ((JsonNode) result).path("SMS").asText())) {
            // Stopped before starting, so a running countdown is replaced rather than doubled.
            holder.stopTimer();
            holder.startTimer();
            holder.resendText.setVisibility(View.GONE);
        } else {
            // A Throwable shows its message, a JSON reply its MSG field, and anything else an
            // empty reason.
            String reason = result instanceof Throwable ? ((Throwable) result).getMessage()
                    : result instanceof JsonNode ? ((JsonNode) result).path("MSG").asText() : "";
            ToastCell.show(holder.activity, String.format("请求发送随机密码发生未知问题,请稍候再试\n[%s]", reason));
            holder.resendText.setVisibility(View.VISIBLE);
        }
    }
}
