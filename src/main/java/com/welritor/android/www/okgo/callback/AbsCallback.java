/*
 * Base for the callbacks that BaseBodyRequest.execute reports to.
 */
package com.welritor.android.www.okgo.callback;

import com.welritor.android.www.okgo.convert.Converter;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调: convertSuccess 在工作线程转换响应, onSuccess/onError 在主线程执行
 */
public abstract class AbsCallback<T> implements Converter<T> {

    /**
     * Gets whatever convertSuccess returned; onError is optional and does nothing unless
     * overridden.
     */
    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
