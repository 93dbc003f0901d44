/*
 * Turns an OkHttp response into a result; a thrown exception ends up in onError.
 */
package com.welritor.android.www.okgo.convert;

import okhttp3.Response;

/**
 * 把响应转换为结果对象
 */
public interface Converter<T> {
    T convertSuccess(Response response) throws Exception;
}
