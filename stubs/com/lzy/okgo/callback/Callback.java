/*
 * Stand-in for com.lzy.okgo.callback.Callback (OkGo 3, not served): told, on the main thread, of
 * the start, the success or error and the end of a request sent with Request.execute(Callback); it
 * also converts the response when the request has no converter.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {
    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
