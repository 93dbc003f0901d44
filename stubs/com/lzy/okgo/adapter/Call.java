/*
 * Stand-in for com.lzy.okgo.adapter.Call (OkGo 3, not served): one sending of a request, run on the
 * calling thread.
 */
package com.lzy.okgo.adapter;

import com.lzy.okgo.model.Response;

public interface Call<T> {
    /** Sends and converts; failures come back as an error Response, not thrown. */
    Response<T> execute();

    void cancel();

    boolean isCanceled();
}
