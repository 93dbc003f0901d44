/*
 * Callback for the crash report upload started by UploadCrashService. It releases the done latch
 * on success, error or cancel, so the service's worker thread can return. A success whose parsed
 * result is empty clears stored crash reports and stops the service. A non-empty result or an
 * error is logged through the service.
 */
package com.welritor.erp.library.service;

import android.text.TextUtils;

import com.welritor.erp.library.ui.preference.CrashReportPreference;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.utils.JsonUtil;

import java.util.concurrent.CountDownLatch;

class UploadCrashListener extends Listener {

    final UploadCrashService service;
    /**
     * Count of one; requestCrashUpload waits on it, and each terminal callback counts it down.
     */
    final CountDownLatch done = new CountDownLatch(1);

    UploadCrashListener(UploadCrashService service) {
        this.service = service;
    }

    public void handleUploadResponse(String response) {
        String res = JsonUtil.fromJson(response, new UploadResponseType(this));
        // An empty parsed response means the server accepted the reports.
        if (TextUtils.isEmpty(res)) {
            CrashReportPreference.clearCrashReports(service.getApplicationContext());
            service.stopSelf();
        } else {
            service.logUploadError(res);
        }
    }

    @Override
    public void onError(NetroidError error) {
        service.logUploadError(error.getDesc());
        done.countDown();
    }

    @Override
    public void onCancel() {
        done.countDown();
    }

    @Override
    public void onSuccess(Object response) {
        handleUploadResponse((String) response);
        done.countDown();
    }
}
