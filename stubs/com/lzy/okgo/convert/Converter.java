/*
 * Stand-in for com.lzy.okgo.convert.Converter (OkGo 3, not served): turns the raw response into the
 * request's result type.
 */
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
