/*
 * Runs on the main thread and shows a ToastTask's text. It reuses ToastHelper.currentToast when
 * one exists and creates it from the task's context only the first time.
 */
package com.welritor.erp.library.helper;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final ToastTask request;

    ToastRunnable(ToastTask request) {
        this.request = request;
    }

    /**
     * Updating the text and duration in place replaces the message already showing instead of
     * stacking toasts. Once the toast exists, the context of later tasks is not used.
     */
    public void run() {
        synchronized (ToastHelper.toastLock) {
            if (ToastHelper.currentToast != null) {
                ToastHelper.currentToast.setText(request.text);
                ToastHelper.currentToast.setDuration(request.duration);
            } else {
                ToastHelper.currentToast = Toast.makeText(request.context, request.text, request.duration);
            }

            ToastHelper.currentToast.show();
        }
    }
}
