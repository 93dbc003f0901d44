/*
 * Worker-thread service that uploads all stored crash reports when it receives the UPLOAD_CRASH
 * action. It builds an UploadCrashListener and asks CrashReportPreference to send the reports. It
 * then blocks on the listener's latch until the request answers or is cancelled. Upload errors are
 * written through CrashHandler.
 */
package com.welritor.erp.library.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.welritor.erp.extend.crash.CrashHandler;
import com.welritor.erp.library.facade2.StringRetryRequest;
import com.welritor.erp.library.ui.preference.CrashReportPreference;

public class UploadCrashService extends IntentService {

    private StringRetryRequest request;

    public UploadCrashService() {
        super("UploadCrashService");
    }

    /**
     * Intent实现后台异步处理
     * 这是在worker thread中处理的Intent请求，在这个方法完成后会自行停止 Service
     * 处理好一个异步的Intent请求后, 如果需要再次处理后台请求必须重新发送Intent请求.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with any other action are ignored and the service finishes.
        if ("com.welritor.erp.action.UPLOAD_CRASH".equals(intent.getAction())) {
            requestCrashUpload();
        }
    }

    private void requestCrashUpload() {
        UploadCrashListener listener = new UploadCrashListener(this);
        request = CrashReportPreference.sendAllCrashReports(getApplicationContext(), listener);
        // A null request means nothing was sent, so there is nothing to wait for.
        if (request != null) {
            // The service stops when this returns, so wait for the upload's answer.
            try {
                listener.done.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the caller still sees the interruption after the
                // wait is abandoned.
                Thread.currentThread().interrupt();
            }
        }
    }

    final void logUploadError(String error) {
        // Empty error texts are not written.
        if (!TextUtils.isEmpty(error)) {
            CrashHandler.writeCrash(getApplicationContext(), "提交Crash日志异常:" + error);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels an upload still running when the service is stopped before it answers.
        if (request != null) {
            request.cancel();
        }
        super.onDestroy();
    }
}
