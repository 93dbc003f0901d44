/*
 * An RxJava operator that turns each okgo Response into its body. It emits an error built by
 * XException instead when the status is not successful or the Content-Type flags a server error.
 * Completion and upstream errors pass through unchanged.
 */
package com.welritor.android.www.x;

import com.welritor.android.www.okgo.model.Response;

import rx.Observable;
import rx.Subscriber;

final class XOperatorMapResponseToBodyOrError<T> implements Observable.Operator<T, Response<T>> {
    /**
     * Holds no state, so one instance serves every type parameter through the unchecked cast
     * below.
     */
    private static final XOperatorMapResponseToBodyOrError<Object> instance = new XOperatorMapResponseToBodyOrError<>();

    @SuppressWarnings("unchecked")
    static <R> XOperatorMapResponseToBodyOrError<R> getInstance() {
        return (XOperatorMapResponseToBodyOrError<R>) instance;
    }

    XOperatorMapResponseToBodyOrError() {
    }

    @Override
    public Subscriber<? super Response<T>> call(final Subscriber<? super T> child) {
        // Passing child shares its subscription list with this subscriber, and a producer set here
        // is handed on to the child for backpressure.
        return new Subscriber<Response<T>>(child) {
            @Override
            public void onCompleted() {
                child.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                child.onError(e);
            }

            @Override
            public void onNext(Response<T> response) {
                XException exception = new XException(response);
                if (response.isSuccessful() && !exception.hasError()) {
                    child.onNext(response.body());
                } else {
                    child.onError(exception.throwException());
                }
            }
        };
    }
}
