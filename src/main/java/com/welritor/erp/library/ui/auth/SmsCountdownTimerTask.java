package com.welritor.erp.library.ui.auth;

import com.welritor.android.AndroidUtilities;

import java.util.TimerTask;

/**
 * The SMS page's twin of CountdownTimerTask: subtracts the real time since the last tick and
 * shows the rest on the UI thread.
 */
class SmsCountdownTimerTask extends TimerTask {
    final AuthBaseActivity.SmsPasswordView holder;

    SmsCountdownTimerTask(AuthBaseActivity.SmsPasswordView smsPasswordView) {
        holder = smsPasswordView;
    }

    @Override
    public void run() {
        double currentTime = System.currentTimeMillis();
        // Real elapsed time is subtracted, so late timer runs don't slow the countdown. After the
        // first run, lastSendTime holds the previous run's time.
        holder.countdown -= currentTime - holder.lastSendTime;
        holder.lastSendTime = currentTime;
        AndroidUtilities.runOnUIThread(new SmsCountdownTickRunnable(holder));
    }
}
