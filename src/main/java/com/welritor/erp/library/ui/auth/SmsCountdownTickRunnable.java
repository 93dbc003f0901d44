/*
 * Runs on the UI thread after each SmsCountdownTimerTask tick and renders the time left on the
 * page.
 */
package com.welritor.erp.library.ui.auth;

import android.view.View;

/**
 * UI-thread tick of the SMS page's resend countdown; at zero the resend link shows again.
 */
class SmsCountdownTickRunnable implements Runnable {
    final AuthBaseActivity.SmsPasswordView holder;

    SmsCountdownTickRunnable(AuthBaseActivity.SmsPasswordView smsPasswordView) {
        holder = smsPasswordView;
    }

    @Override
    public void run() {
        if (holder.countdown > 0) {
            // countdown is in milliseconds, and integer division drops the fraction. For example,
            // 65400 gives 65 seconds, shown as 1:05.
            int seconds = holder.countdown / 1000;
            holder.countdownText.setText(String.format("在 %1$d:%2$02d 之后可以重新发送", seconds / 60, seconds % 60));
            holder.resendText.setVisibility(View.GONE);
        } else {
            holder.countdownText.setText("");
            holder.resendText.setVisibility(View.VISIBLE);
            // The ticks stop as soon as the countdown reaches or passes zero.
            holder.stopTimer();
        }
    }
}
