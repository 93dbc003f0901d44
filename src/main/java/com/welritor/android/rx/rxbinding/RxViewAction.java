/*
 * Wraps a view's click listener as an RxJava 1 Observable that emits null for each click. Each
 * subscription replaces the view's click listener and clears it on unsubscribe. Because the
 * listener is replaced, the view feeds only its latest subscriber. clickNoDouble filters that
 * stream by the time since the last click it let through.
 */
package com.welritor.android.rx.rxbinding;

import android.os.SystemClock;
import android.view.View;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;
import rx.functions.Func1;

/**
 * Clicks on a view as an RxJava 1 stream. clickNoDouble lets one click through per
 * {@link #NO_DOUBLE_INTERVAL} ms, so a double tap does not run an action twice.
 */
public class RxViewAction {

    public static final long NO_DOUBLE_INTERVAL = 1000;

    public static Observable<Void> click(final View view) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks after unsubscription are dropped, even before the listener is
                        // cleared.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(null);
                        }
                    }
                });
                // MainThreadSubscription runs onUnsubscribe on the main thread, where the view's
                // listener may be changed.
                subscriber.add(new MainThreadSubscription() {
                    @Override
                    protected void onUnsubscribe() {
                        view.setOnClickListener(null);
                    }
                });
            }
        });
    }

    public static Observable<Void> clickNoDouble(View view) {
        return click(view).filter(new Func1<Void, Boolean>() {
            // Starting at minus the interval lets the first click pass even soon after boot: now
            // 500 minus -1000 is 1500, which is not below 1000. The value is kept per
            // clickNoDouble call and is shared by all of that observable's subscribers.
            private long lastClick = -NO_DOUBLE_INTERVAL;

            @Override
            public Boolean call(Void aVoid) {
                long now = SystemClock.elapsedRealtime();
                // Example: a pass at 5000, then 5600 is dropped (600 < 1000) and 6000 passes (1000
                // is not below 1000).
                if (now - lastClick < NO_DOUBLE_INTERVAL) {
                    return false;
                }
                lastClick = now;
                return true;
            }
        });
    }
}
