/*
 * Shows toasts from any thread. showToastAsync starts a thread that runs a ToastTask, and the task
 * posts a ToastRunnable to mainHandler on the main looper. All toasts share currentToast, guarded
 * by toastLock, so a new message replaces the one on screen.
 */
package com.welritor.erp.library.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastHelper {
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    static Toast currentToast = null;
    static Object toastLock = new Object();

    public static void showToast(Context context, String text) {
        showToastAsync(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastAsync(Context context, String text, int duration) {
        (new Thread(new ToastTask(text, duration, context))).start();
    }
}
