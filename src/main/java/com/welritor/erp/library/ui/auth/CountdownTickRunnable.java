/*
 * Renders one countdown tick on the UI thread. While time is left it shows the remaining minutes
 * and seconds and hides the resend link; otherwise it clears the text, shows the link and stops
 * the timer.
 */
package com.welritor.erp.library.ui.auth;

import android.view.View;

class CountdownTickRunnable implements Runnable {
    final CountdownTimerTask task;

    CountdownTickRunnable(CountdownTimerTask countdownTimerTask) {
        task = countdownTimerTask;
    }

    @Override
    public void run() {
        if (task.holder.countdown > 0) {
            // For example, 125000 ms gives 125 s, which is 2 minutes and 5 seconds, shown as 2:05.
            int seconds = task.holder.countdown / 1000;
            int minutes = seconds / 60;
            seconds -= minutes * 60;
            task.holder.countdownText.setText(String.format("在 %1$d:%2$02d 之后可以重新发送", minutes, seconds));
            task.holder.resendText.setVisibility(View.GONE);
        } else {
            task.holder.countdownText.setText("");
            task.holder.resendText.setVisibility(View.VISIBLE);
            task.holder.stopTimer();
        }
    }
}
