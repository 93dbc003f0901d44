/*
 * Tracks one request for a key: whether it is loading or failed, its failure message, a retry
 * counter and an enabled flag. start resets the counter and the flag, then execute marks loading
 * and sends through RequestFacade, keeping the handle so cancel can stop it. Results never reach
 * the flags on their own; the caller's listener must call fail, retry or cancel to update them.
 */
package com.welritor.erp.library.http.loader;

import android.content.Context;

import com.welritor.erp.library.facade2.RequestFacade;
import com.welritor.erp.library.facade2.RetryFacadeRequest;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Listener;

/**
 * 数据控制器
 */
public class RequestController {
    private Context context;
    private final String key;

    private boolean loading = false;
    private boolean failed = false;
    private RetryFacadeRequest request;
    private String message;

    private int retryCount = 0;
    private boolean enabled = true;

    public RequestController(Context context, String key) {
        this.context = context;
        this.key = key;
        this.loading = false;
    }

    public void cancel() {
        if (request != null) {
            request.cancel();
        }
        loading = false;
        failed = false;
        message = null;
    }

    public void fail(String message) {
        loading = false;
        failed = true;
        this.message = message;
    }

    /**
     * Counts the attempt and clears state but sends nothing; a new execute call is needed to load
     * again.
     */
    public void retry(boolean enable) {
        retryCount++;
        loading = false;
        failed = false;
        message = null;
        setEnabled(enable);
    }


    public boolean start(HttpRequestParams httpParams, Listener listener) {
        retryCount = 0;
        enabled = true;
        return execute(httpParams, listener);
    }


    public String getMessage() {
        return message;
    }

    protected void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    /**
     * Always returns true, and the previous request handle is replaced without being cancelled.
     */
    public boolean execute(HttpRequestParams httpParams, Listener listener) {
        loading = true;
        failed = false;
        message = null;

        request = RequestFacade.sendRequest(context, key, httpParams, listener);
        return true;
    }

    public boolean isFailed() {
        return failed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLoading() {
        return loading;
    }
}
