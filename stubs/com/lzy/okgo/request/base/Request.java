/*
 * Stand-in for com.lzy.okgo.request.base.Request (OkGo 3, not served): a request being built (url,
 * tag, headers, params, converter), sent through the shared OkHttpClient of OkGo, either by
 * adapt(CallAdapter) (okrx2) or by execute(Callback).
 */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected HttpHeaders headers = new HttpHeaders();
    protected HttpParams params = new HttpParams();
    /** the parameters put into the url's query by addUrlParams */
    protected final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();
    protected Converter<T> converter;
    /**
     * This stub fixes the retry count at OkGo's global value and offers no per-request setter,
     * whereas OkGo's Request lets each request set its own retry count.
     */
    private final int retryCount;

    public Request(String url) {
        this.url = url;
        // Only OkGo's common params are copied into a new request in this stub; OkGo's own Request
        // constructor also adds its common headers, so headers set through OkGo's common headers
        // never reach requests built here.
        params.put(OkGo.getInstance().getCommonParams());
        retryCount = OkGo.getInstance().getRetryCount();
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R addUrlParams(String key, List<String> values) {
        if (key != null && values != null && !values.isEmpty()) {
            urlParams.put(key, new ArrayList<>(values));
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public abstract HttpMethod getMethod();

    protected abstract RequestBody generateRequestBody();

    public abstract okhttp3.Request generateRequest(RequestBody requestBody);

    /** The url with the given query parameters added. */
    protected HttpUrl urlWith(Map<String, List<String>> query) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("unexpected url: " + url);
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> entry : query.entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        return builder.build();
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(new DefaultCall());
    }

    /** Sends on a worker thread; the callback hears of it on the main thread. */
    public void execute(final Callback<T> callback) {
        if (converter == null) {
            converter = callback;
        }
        callback.onStart(this);
        final Call<T> call = new DefaultCall();
        OkGo.getInstance().getOkHttpClient().dispatcher().executorService().execute(new Runnable() {
            @Override
            public void run() {
                final Response<T> response = call.execute();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response);
                        } else {
                            callback.onError(response);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }

    /**
     * Sends once (again, up to the retry count, after a timeout) and converts. A 404 or 5xx status,
     * a failed send and a converter's exception all come back as an error Response.
     */
    private final class DefaultCall implements Call<T> {
        private volatile boolean canceled;
        private okhttp3.Call rawCall;

        @Override
        public Response<T> execute() {
            okhttp3.Call call;
            try {
                call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest(generateRequestBody()));
            } catch (Throwable e) {
                return Response.error(null, e);
            }
            for (int tried = 0; ; tried++) {
                synchronized (this) {
                    rawCall = call;
                    if (canceled) {
                        call.cancel();
                    }
                }
                okhttp3.Response raw = null;
                try {
                    raw = call.execute();
                    if (raw.code() == 404 || raw.code() >= 500) {
                        raw.close();
                        return Response.error(raw, new IOException("HTTP " + raw.code() + " " + raw.message()));
                    }
                    if (converter == null) {
                        throw new IllegalStateException("the request has no converter");
                    }
                    T body = converter.convertResponse(raw);
                    raw.close();
                    return Response.success(body, raw);
                } catch (SocketTimeoutException e) {
                    if (tried >= retryCount || canceled) {
                        return Response.error(raw, e);
                    }
                    call = call.clone();
                } catch (Throwable e) {
                    if (raw != null) {
                        raw.close();
                    }
                    return Response.error(raw, e);
                }
            }
        }

        @Override
        public synchronized void cancel() {
            canceled = true;
            if (rawCall != null) {
                rawCall.cancel();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }
    }
}
