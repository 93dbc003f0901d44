package com.welritor.android.http;

import b.b.a.j.a_2;
import b.b.a.j.b_2;
import b.b.a.j.c_2;
import b.b.a.j.e;
import b.b.a.k.a.g;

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

    /**
     * Any method value not listed falls back to GET. The id links this call to dispose(id); tag is
     * passed to the request unchanged.
     */
    public void request(final int id, b_2 method, String url, a_2 headers, c_2 params, @NonNull final XDelegate delegate, Object tag) {
        g request;
        if (method == b_2.GET) {
            request = b.b.a.b_2.b(url);
        } else if (method == b_2.POST) {
            request = b.b.a.b_2.f(url);
        } else if (method == b_2.PUT) {
            request = b.b.a.b_2.g(url);
        } else if (method == b_2.DELETE) {
            request = b.b.a.b_2.a(url);
        } else if (method == b_2.HEAD) {
            request = b.b.a.b_2.c(url);
        } else if (method == b_2.PATCH) {
            request = b.b.a.b_2.e(url);
        } else if (method == b_2.OPTIONS) {
            request = b.b.a.b_2.d(url);
        } else if (method == b_2.TRACE) {
            request = b.b.a.b_2.h(url);
        } else {
            request = b.b.a.b_2.b(url);
        }
        request.headers(headers);
        request.params(params);
        request.tag(tag);
        // Every response body is parsed as a JSON tree, so a non-JSON body reaches the delegate as
        // an error rather than raw text.
        request.converter(new JsonNodeConvert());
        ((Observable<e<JsonNode>>) request.adapt(new b.b.b.a.b_2()))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(
                        new Consumer<Disposable>() {
                            // Runs on the io scheduler, not the main thread, because observeOn is
                            // applied after it; delegate implementations must tolerate that.
                            @Override
                            public void accept(Disposable disposable) {
                                delegate.running(true);
                            }
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<e<JsonNode>>() {
                            // Registering here lets dispose(id) cancel the request before it
                            // finishes.
                            @Override
                            public void onSubscribe(@NonNull Disposable d) {
                                addDisposable(id, d);
                            }

                            @Override
                            public void onNext(@NonNull e<JsonNode> response) {
                                // A response that is not successful still arrives through onNext,
                                // so its stored throwable is converted here instead of in onError.
                                if (response.f()) {
                                    delegate.run(response.a(), null);
                                } else {
                                    delegate.run(null, XException.toException(response.c()));
                                }
                            }

                            // On error onComplete is not called, so running(false) is never
                            // reported for a failed request.
                            @Override
                            public void onError(@NonNull Throwable e) {
                                delegate.run(null, XException.toException(e));
                            }

                            @Override
                            public void onComplete() {
                                delegate.running(false);
                            }
                        });
    }

}
