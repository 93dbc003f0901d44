/*
 * Outcome of parseNetworkResponse, holding either a result or an error; the two factories never
 * set both. Success means the error is null, so a null result still counts as success. The
 * NetworkResponse passed to success is not kept.
 */
package com.welritor.rcp.http;

/**
 * 解析后的结果, 或者错误
 */
public class Response<T> {
    public final T result;
    public final NetroidError errorDetail;

    private Response(T result, NetroidError error) {
        this.result = result;
        this.errorDetail = error;
    }

    public static <T> Response<T> success(T result, NetworkResponse response) {
        return new Response<T>(result, null);
    }

    public static <T> Response<T> error(NetroidError error) {
        return new Response<T>(null, error);
    }

    public boolean isSuccess() {
        return errorDetail == null;
    }
}
