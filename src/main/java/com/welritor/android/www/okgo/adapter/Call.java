/*
 * Contract for running one request synchronously, copying it and cancelling it.
 */
package com.welritor.android.www.okgo.adapter;

import com.welritor.android.www.okgo.model.Response;

/**
 * 一次请求的执行
 */
public interface Call<T> {
    Response<T> execute() throws Exception;

    Call<T> clone();

    boolean isCanceled();

    void cancel();
}
