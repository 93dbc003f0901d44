/*
 * Countdown for auto-submit on the confirm screen. Each tick shows the whole seconds left; when it
 * finishes, the screen leaves auto-submit mode, shows zero and submits with false.
 */
package com.welritor.erp.inventory.ui.activity;

import android.os.CountDownTimer;

class InventoryPdConfirmCountdownTimer extends CountDownTimer {
    final InventoryPDConfirmActivity activity;

    InventoryPdConfirmCountdownTimer(InventoryPDConfirmActivity activity,long millisInFuture,long countDownInterval) {
        super(millisInFuture,countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.autoSubmitting = false;
        activity.setAutoSubmitSeconds(0L);
        activity.onSubmit(false);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division rounds down, so 4999 ms shows as 4.
        activity.setAutoSubmitSeconds(millisUntilFinished / 1000L);
    }
}
