/*
 * Countdown timer that pushes the remaining whole seconds to the confirm activity on each tick; on
 * finish it clears countdownActive, shows zero and calls checkInput(false).
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc;

import android.os.CountDownTimer;

class FinishCountDownTimer extends CountDownTimer {

    final NoClosePDConfirmActivity activity;

    FinishCountDownTimer(NoClosePDConfirmActivity activity, long total, long interval) {
        super(total, interval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.countdownActive = false;
        activity.setCountdownSeconds(0L);
        activity.checkInput(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2999 ms left is shown as 2 seconds.
        activity.setCountdownSeconds(millisUntilFinished / 1000);
    }
}
