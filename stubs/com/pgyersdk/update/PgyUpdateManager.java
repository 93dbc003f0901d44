/*
 * Stand-in for com.pgyersdk.update.PgyUpdateManager (pgyer update SDK, not served): there is no
 * update server here, so a check always finds no update (told on the main thread).
 */
package com.pgyersdk.update;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PgyUpdateManager {

    public static void register(Activity activity, final UpdateManagerListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoUpdateAvailable();
            }
        });
    }
}
