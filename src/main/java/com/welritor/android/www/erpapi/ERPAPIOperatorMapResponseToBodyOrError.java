/*
 * Rx operator that replaces each Response with its body when isSuccessful is true, and otherwise
 * signals an error whose message is the response's status message. Completion and upstream errors
 * pass straight through.
 */
package com.welritor.android.www.erpapi;

import com.welritor.android.www.okgo.model.Response;

import rx.Observable;
import rx.Subscriber;

final class ERPAPIOperatorMapResponseToBodyOrError<T> implements Observable.Operator<T, com.welritor.android.www.okgo.model.Response<T>> {
    private static final ERPAPIOperatorMapResponseToBodyOrError<Object> INSTANCE = new ERPAPIOperatorMapResponseToBodyOrError<Object>();

    // 单例, 不用每次调用都新建一个实例
    @SuppressWarnings("unchecked")
    static <R> ERPAPIOperatorMapResponseToBodyOrError<R> getInstance() {
        return (ERPAPIOperatorMapResponseToBodyOrError<R>) INSTANCE;
    }

    @Override
    public Subscriber<? super com.welritor.android.www.okgo.model.Response<T>> call(final Subscriber<? super T> subscriber) {
        // Passing the downstream subscriber to the constructor shares its subscription list, so
        // unsubscribing downstream also unsubscribes this one.
        return new Subscriber<com.welritor.android.www.okgo.model.Response<T>>(subscriber) {
            @Override
            public void onCompleted() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(Throwable e) {
                subscriber.onError(e);
            }

            @Override
            public void onNext(com.welritor.android.www.okgo.model.Response<T> response) {
                // No response log is set here, so a failure's cause carries the placeholder text
                // from throwException.
                ERPAPIException se = new ERPAPIException(response);
                if (response.isSuccessful()) {
                    subscriber.onNext(response.body());
                } else {
                    subscriber.onError(se.throwException());
                }
            }
        };
    }
}
