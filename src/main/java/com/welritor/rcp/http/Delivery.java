/*
 * Moves request outcomes from worker threads to the handler's thread by posting one runnable per
 * result, cancel or progress event. Each runnable calls the request's deliver methods or its
 * listener directly, so every listener callback runs on that thread.
 */
package com.welritor.rcp.http;

import android.os.Handler;

/**
 * Hands results to the request's listener on the handler's thread (the main thread).
 */
public class Delivery {
    private final Handler handler;

    public Delivery(Handler handler) {
        this.handler = handler;
    }

    public void postResponse(final Request request, final Response response) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked again when the runnable runs, so a request cancelled
                // after its reply arrived gets onCancel instead of its result or error.
                if (request.isCanceled()) {
                    request.deliverCancel();
                } else if (response.isSuccess()) {
                    request.deliverSuccess(response.result);
                } else {
                    request.deliverError(response.errorDetail);
                }
            }
        });
    }

    public void postCancel(final Request request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                request.deliverCancel();
            }
        });
    }

    public void postDownloadProgress(final Request request, final long fileSize, final long downloadedSize) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Progress goes straight to the listener and is dropped when the request has none.
                if (request.getListener() != null) {
                    request.getListener().onProgressChange(fileSize, downloadedSize);
                }
            }
        });
    }
}
