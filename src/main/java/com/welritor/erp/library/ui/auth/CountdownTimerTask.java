/*
 * Timer task that subtracts the real time elapsed since the previous tick from the page's
 * countdown and records this tick's time as the new reference. It then hands the display update to
 * the UI thread via CountdownTickRunnable.
 */
package com.welritor.erp.library.ui.auth;

import com.welritor.android.AndroidUtilities;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final AuthBaseActivity.ResetPasswordView holder;

    CountdownTimerTask(AuthBaseActivity.ResetPasswordView resetPasswordView) {
        holder = resetPasswordView;
    }

    @Override
    public void run() {
        double currentTime = System.currentTimeMillis();
        double diff = currentTime - holder.lastSendTime;
        holder.countdown -= diff;
        holder.lastSendTime = currentTime;
        AndroidUtilities.runOnUIThread(new CountdownTickRunnable(this));
    }
}
