/*
 * Sends one HTTP request with a chosen method and hands the body, parsed as JSON, to an XDelegate
 * on the Android main thread. The request is built from the url, headers, params and tag and
 * converted to a JsonNode by JsonNodeConvert. It runs on the io scheduler, and its subscription is
 * registered under id so that dispose(id) can cancel it. The delegate gets running(true) when the
 * subscription starts, one run call with either the body or an exception, and then running(false).
 */
package com.welritor.android.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.ObservableResponse;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.http.convert.JsonNodeConvert;
import com.welritor.android.www.x.XDelegate;
import com.welritor.android.www.x.XException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class HttpClientRequest extends HttpClientBaseManager {

    public void request(final int id, HttpMethod method, String url, HttpHeaders headers, HttpParams params, @NonNull final XDelegate delegate, Object tag) {
        Request request;
        if (method == HttpMethod.GET) {
            request = OkGo.get(url);
        } else if (method == HttpMethod.POST) {
            request = OkGo.post(url);
        } else if (method == HttpMethod.PUT) {
            request = OkGo.put(url);
        } else if (method == HttpMethod.DELETE) {
            request = OkGo.delete(url);
        } else if (method == HttpMethod.HEAD) {
            request = OkGo.head(url);
        } else if (method == HttpMethod.PATCH) {
            request = OkGo.patch(url);
        } else if (method == HttpMethod.OPTIONS) {
            request = OkGo.options(url);
        } else if (method == HttpMethod.TRACE) {
            request = OkGo.trace(url);
        } else {
            request = OkGo.get(url);
        }
        request.headers(headers);
        request.params(params);
        request.tag(tag);
        request.converter(new JsonNodeConvert());
        ((Observable<Response<JsonNode>>) request.adapt(new ObservableResponse()))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(
                        new Consumer<Disposable>() {
                            @Override
                            public void accept(Disposable disposable) {
                                // This fires when the subscription starts, before any response
                                // exists, so the delegate can show progress right away.
                                delegate.running(true);
                            }
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<Response<JsonNode>>() {
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                // Registering under id lets dispose(id) or disposeAll cancel this
                                // request. A disposed request then receives neither run nor
                                // running(false).
                                addDisposable(id, d);
                            }

                            @Override
                            public void onNext(@NonNull Response<JsonNode> response) {
                                // A failed Response carries its exception instead of a body, so
                                // run gets a null body and that exception converted by
                                // XException.toException.
                                if (response.isSuccessful()) {
                                    delegate.run(response.body(), null);
                                } else {
                                    delegate.run(null, XException.toException(response.getException()));
                                }
                            }

                            // On error onComplete is not called, so running(false) is
                            // reported here for a failed request.
                            @Override
                            public void onError(@NonNull Throwable e) {
                                delegate.run(null, XException.toException(e));
                                delegate.running(false);
                            }

                            @Override
                            public void onComplete() {
                                delegate.running(false);
                            }
                        });
    }

}
