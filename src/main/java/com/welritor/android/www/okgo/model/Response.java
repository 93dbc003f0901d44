/*
 * Pairs the converted body with the raw OkHttp response; every accessor except body reads straight
 * from the raw response, so that response must not be null.
 */
package com.welritor.android.www.okgo.model;

import okhttp3.Headers;

/**
 * 请求结果: 转换后的内容和原始响应
 */
public final class Response<T> {
    private final T body;
    private final okhttp3.Response rawResponse;

    public Response(T body, okhttp3.Response rawResponse) {
        this.body = body;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    public int code() {
        return rawResponse.code();
    }

    public Headers headers() {
        return rawResponse.headers();
    }

    public boolean isSuccessful() {
        return rawResponse.isSuccessful();
    }

    public String message() {
        return rawResponse.message();
    }
}
