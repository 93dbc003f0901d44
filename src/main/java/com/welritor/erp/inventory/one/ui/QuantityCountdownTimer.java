/*
 * Countdown timer that reports the remaining whole seconds to the confirm activity on each tick.
 * When it finishes, it clears the activity's auto-submitting flag, shows zero and turns off the
 * confirm loading state.
 */
package com.welritor.erp.inventory.one.ui;

import android.os.CountDownTimer;

class QuantityCountdownTimer extends CountDownTimer {
    final InventoryPDConfirmActivity activity;

    QuantityCountdownTimer(InventoryPDConfirmActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.autoSubmitting = false;
        activity.startCountdown(0L);
        activity.setConfirmLoading(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms remaining is reported as 2 seconds.
        activity.startCountdown(millisUntilFinished / 1000L);
    }
}
