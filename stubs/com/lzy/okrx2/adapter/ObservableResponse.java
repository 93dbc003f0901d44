/*
 * Stand-in for com.lzy.okrx2.adapter.ObservableResponse (OkRx2, the RxJava 2 adapter of OkGo 3, not
 * served): each subscription sends the request and emits its Response, successful or not, then
 * completes; a converter's exception (the server answered 2xx) goes to onError instead, where the
 * callers look for it (XJsonNodeConvert's UNLOGIN). Disposing cancels the call.
 */
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {

    @Override
    public Observable<Response<T>> adapt(final Call<T> call) {
        return Observable.create(new ObservableOnSubscribe<Response<T>>() {
            @Override
            public void subscribe(ObservableEmitter<Response<T>> emitter) {
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                Response<T> response = call.execute();
                if (!emitter.isDisposed()) {
                    okhttp3.Response raw = response.getRawResponse();
                    if (!response.isSuccessful() && raw != null && raw.isSuccessful()) {
                        emitter.onError(response.getException());
                        return;
                    }
                    emitter.onNext(response);
                    emitter.onComplete();
                }
            }
        });
    }
}
