package com.welritor.erp.extend.utils;

import android.app.Activity;
import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on while a counting screen is in the foreground (a screen wake lock).
 */
public class PowerManagerHandler {

    private PowerManager.WakeLock wakeLock;

    /** Takes the lock: the screen stays on. */
    public void closeLock(Activity activity) {
        // A single lock is created on first use and reused afterwards.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "inventory:counting");
        }
        // Wake locks count references by default. Without this check a second acquire would need
        // two releases.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    /** Releases the lock again. */
    public void openLock() {
        // Calling this before closeLock, or twice, does nothing.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
