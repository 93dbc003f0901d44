package com.welritor.android.www.x;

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

/**
 * CallAdapter that turns a {@link Call} into an {@link Observable} of the response body.
 */
public class XAdapter<T> implements CallAdapter<Observable<T>> {


    /**
     * Returns a shared instance; the adapter holds no state, so one serves every type.
     */
    public static <T> XAdapter<T> create() {
        return ConvertHolder.instance;
    }


    @Override
    public <R> rx.Observable<T> adapt(Call<R> call) {
        // Each subscription runs the call on the IO scheduler, and non-successful or flagged
        // responses become errors.
        return Observable.create(new CallOnSubscribe<>((Call) call))
                .subscribeOn(Schedulers.io())
                .lift(XOperatorMapResponseToBodyOrError.<T>getInstance());
    }

    /**
     * Invoke {@link Call#execute()} when the {@link rx.Subscriber} is activated.
     */
    private static final class CallOnSubscribe<T> implements Observable.OnSubscribe<Response<T>> {
        private final Call<T> call;

        CallOnSubscribe(Call<T> call) {
            this.call = call;
        }

        @Override
        public void call(final rx.Subscriber<? super Response<T>> subscriber) {
            // Since Call is a one-shot type, clone it for each new subscriber.
            Call<T> call = this.call.clone();

            // Wrap the call in a helper which handles both unsubscription and backpressure.
            RequestArbiter<T> requestArbiter = new RequestArbiter<>(call, subscriber);
            subscriber.add(requestArbiter);
            subscriber.setProducer(requestArbiter);
        }
    }

    /**
     * Adapts a {@link Call} to respect an {@link rx.Observable}'s subscription and
     * backpressure.
     */
    private static final class RequestArbiter<T> extends AtomicBoolean implements Producer, Subscription {
        private final Call<T> call;
        private final Subscriber<? super Response<T>> subscriber;

        RequestArbiter(Call<T> call, Subscriber<? super Response<T>> subscriber) {
            this.call = call;
            this.subscriber = subscriber;
        }

        @Override
        public boolean isUnsubscribed() {
            // Reports unsubscribed once the call is cancelled.
            return call.isCanceled();
        }

        @Override
        public void request(long n) {
            if (n < 0) throw new IllegalArgumentException("n < 0: " + n);
            if (n == 0) return; // Nothing to do when requesting 0.
            // Only the first nonzero request runs the call; later requests are ignored.
            if (!compareAndSet(false, true)) return; // Request already made.

            try {
                Response<T> response = call.execute();
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(response);
                }
            } catch (Throwable t) {
                // Fatal errors are rethrown rather than passed to onError.
                Exceptions.throwIfFatal(t);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(t);
                }
                // Returns so onCompleted is never sent after onError.
                return;
            }

            if (!subscriber.isUnsubscribed()) {
                subscriber.onCompleted();
            }
        }

        @Override
        public void unsubscribe() {
            // Unsubscribing cancels the call.
            call.cancel();
        }
    }


    private static class ConvertHolder {
        private static XAdapter instance = new XAdapter();
    }
}
