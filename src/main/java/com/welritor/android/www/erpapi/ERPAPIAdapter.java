/*
 * Adapts a Call into an RxJava 1 Observable subscribed on the io scheduler. Each subscription
 * clones the call, and a RequestArbiter runs the clone synchronously on the first positive
 * request, emitting the response and then completing, or emitting the error. Unsubscribing cancels
 * the cloned call. The lift with ERPAPIOperatorMapResponseToBodyOrError then turns each response
 * into its body or an error.
 */
package com.welritor.android.www.erpapi;

import com.welritor.android.www.okgo.adapter.Call;
import com.welritor.android.www.okgo.adapter.CallAdapter;
import com.welritor.android.www.okgo.model.Response;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Producer;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;

public class ERPAPIAdapter<T> implements CallAdapter<Observable<T>> {

    /**
     * Returns one shared instance cast to any T; the adapter has no fields, so a single instance
     * serves every element type.
     */
    public static <T> ERPAPIAdapter<T> create() {
        return ConvertHolder.INSTANCE;
    }

    @Override
    public <R> Observable<T> adapt(Call<R> call) {
        Observable flowableBody=Observable
                .create(new CallOnSubscribe(call))
                .subscribeOn(Schedulers.io());
        return flowableBody.lift(ERPAPIOperatorMapResponseToBodyOrError.<T>getInstance());
    }

    private static final class CallOnSubscribe<T> implements Observable.OnSubscribe<com.welritor.android.www.okgo.model.Response<T>> {
        private final Call<T> call;

        CallOnSubscribe(Call<T> call) {
            this.call = call;
        }

        @Override public void call(Subscriber<? super com.welritor.android.www.okgo.model.Response<T>> subscriber) {
            // Clone the call for each new subscriber.
            Call<T> call = this.call.clone();
            RequestArbiter<T> arbiter = new RequestArbiter<T>(call, subscriber);
            // The arbiter is both the subscription, so unsubscribing cancels the call, and the
            // producer, so the call starts only once downstream requests.
            subscriber.add(arbiter);
            subscriber.setProducer(arbiter);
        }
    }

    /**
     * Uses its own AtomicBoolean value as a once-only flag: false until the first request starts
     * the call.
     */
    private static final class RequestArbiter<T> extends AtomicBoolean implements Producer,Subscription {
        private final Call<T> call;
        private final Subscriber<? super com.welritor.android.www.okgo.model.Response<T>> subscriber;

        RequestArbiter(Call<T> call, Subscriber<? super com.welritor.android.www.okgo.model.Response<T>> subscriber) {
            this.call = call;
            this.subscriber = subscriber;
        }

        @Override
        public boolean isUnsubscribed() {
            // Unsubscribed status mirrors the call's cancelled state.
            return call.isCanceled();
        }

        @Override public void request(long n) {
            if (n < 0) throw new IllegalArgumentException("n < 0: " + n);
            if (n == 0) return; // Nothing to do when requesting 0.
            // compareAndSet ensures that repeated or concurrent requests execute the call at most
            // once.
            if (!compareAndSet(false, true)) return; // Request was already triggered.
            try {
                // Blocks the calling thread, which is an io scheduler thread because of
                // subscribeOn.
                com.welritor.android.www.okgo.model.Response<T> response =call.execute();
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(response);
                }
            } catch (Throwable t) {
                // Fatal errors such as VirtualMachineError are rethrown. Others go to onError, and
                // the early return skips onCompleted.
                Exceptions.throwIfFatal(t);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(t);
                }
                return;
            }
            if (!subscriber.isUnsubscribed()) {
                subscriber.onCompleted();
            }
        }

        @Override
        public void unsubscribe() {
            call.cancel();
        }
    }

    private static class ConvertHolder{
        /**
         * The holder class creates the instance on first use of create, and class loading makes
         * that initialization thread-safe.
         */
        private static ERPAPIAdapter INSTANCE=new ERPAPIAdapter();
    }
}
