/*
 * Collects a url, tag, headers and form fields through chained setters; execute then turns the
 * fields into a form body, lets the subclass build the Request and enqueues it on OkGo's client.
 * The OkHttp callback runs off the main thread: it converts the response there and posts the
 * outcome to the main looper, so the callback sees exactly one onSuccess or onError per call.
 */
package com.welritor.android.www.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.welritor.android.www.okgo.callback.AbsCallback;
import com.welritor.android.www.okgo.model.HttpHeaders;
import com.welritor.android.www.okgo.model.HttpParams;
import com.lzy.okgo.OkGo;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 带表单内容的请求, 在 OkGo 的 OkHttpClient 上发送(与其共用取消标记)
 */
public abstract class BaseBodyRequest<R extends BaseBodyRequest> {
    protected String url;
    protected Object tag;
    protected HttpHeaders headers = new HttpHeaders();
    protected HttpParams params = new HttpParams();

    public BaseBodyRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        // The unchecked cast hands back the subclass type, so chains such as
        // PostRequest.tag(..).params(..) keep returning PostRequest.
        return (R) this;
    }

    public R headers(HttpHeaders headers) {
        // Merges rather than replaces: keys already set keep their values unless the argument
        // carries the same key.
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return (R) this;
    }

    public abstract Request generateRequest(RequestBody requestBody);

    /**
     * Converts the response on the worker thread, then tells the callback on the main thread.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        // Bound to the main looper, so every result is moved off OkHttp's worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        OkGo.getInstance().getOkHttpClient().newCall(generateRequest(form.build())).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A network failure has no response, so onError gets null for it.
                        callback.onError(call, null, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                try {
                    // Conversion runs on the worker thread, so reading the body does not block the
                    // main thread.
                    final T data = callback.convertSuccess(response);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data, call, response);
                        }
                    });
                } catch (final Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, response, e);
                        }
                    });
                } finally {
                    // Closed as soon as conversion ends, before the posted onSuccess or onError
                    // runs, so convertSuccess must read everything it needs from the body.
                    response.close();
                }
            }
        });
    }
}
