/*
 * Runs a response-fetching loader on a background thread and hands each lifecycle step (fetching,
 * delivering, starting, stopping, resetting) to one delegate.
 */
package com.welritor.erp.library.http.loader;

import android.support.v4.content.AsyncTaskLoader;

import com.welritor.android.ApplicationLoader;
import com.welritor.rcp.http.Response;

/**
 * 基础的数据加载器
 */
public class RequestSupportLoader<T> extends AsyncTaskLoader<Response<T>> {
    /**
     * Each overridden callback calls into this, so it must be non-null before the loader is
     * started.
     */
    private RequestLoaderDelegate<T> delegate;

    protected RequestSupportLoader() {
        super(ApplicationLoader.applicationContext);
    }

    @Override
    public Response loadInBackground() {
        return delegate.fetchResponse(getContext());
    }

    @Override
    public void deliverResult(Response response) {
        delegate.dispatchResult(response);
    }

    @Override
    protected void onReset() {
        // Runs the base reset before the delegate's own reset.
        super.onReset();
        delegate.reset();
    }

    @Override
    protected void onStartLoading() {
        delegate.startLoading();
    }

    @Override
    protected void onStopLoading() {
        delegate.stopLoading();
    }
}
