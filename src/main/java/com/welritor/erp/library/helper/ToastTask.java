/*
 * Carries a toast's text, duration and context. Running it on any thread posts a ToastRunnable to
 * ToastHelper's main-thread handler.
 */
package com.welritor.erp.library.helper;

import android.content.Context;

final class ToastTask implements Runnable {
    final String text;
    final int duration;
    final Context context;

    ToastTask(String text, int duration, Context ctx) {
        this.text = text;
        this.duration = duration;
        this.context = ctx;
    }

    public void run() {
        ToastHelper.mainHandler.post(new ToastRunnable(this));
    }
}
