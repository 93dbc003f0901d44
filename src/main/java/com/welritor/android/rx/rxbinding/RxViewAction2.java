/*
 * Wraps a view's click listener as an RxJava 2 Observable. RxJava 2 rejects null items, so each
 * click emits the shared CLICK object instead. Subscribing replaces the view's click listener, and
 * disposing clears it through the emitter's Cancellable. clickNoDouble reuses RxViewAction's
 * interval and its filtering rule.
 */
package com.welritor.android.rx.rxbinding;

import android.os.SystemClock;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;
import io.reactivex.functions.Predicate;

/**
 * Clicks on a view as an RxJava 2 stream; the same as {@link RxViewAction} for RxJava 2 callers.
 */
public class RxViewAction2 {

    /**
     * A fixed non-null item stands for every click, because onNext(null) is not allowed in RxJava
     * 2.
     */
    private static final Object CLICK = new Object();

    public static Observable<Object> click(final View view) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks that arrive after disposal are not emitted.
                        if (!emitter.isDisposed()) {
                            emitter.onNext(CLICK);
                        }
                    }
                });
                // Runs when the emitter is disposed, on whichever thread disposes it.
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        view.setOnClickListener(null);
                    }
                });
            }
        });
    }

    public static Observable<Object> clickNoDouble(View view) {
        return click(view).filter(new Predicate<Object>() {
            // Starts at minus the interval so the first click always passes; the value is kept per
            // clickNoDouble call.
            private long lastClick = -RxViewAction.NO_DOUBLE_INTERVAL;

            @Override
            public boolean test(Object o) {
                long now = SystemClock.elapsedRealtime();
                // Example: a pass at 5000, then 5400 is dropped (400 < 1000) and 6200 passes.
                if (now - lastClick < RxViewAction.NO_DOUBLE_INTERVAL) {
                    return false;
                }
                lastClick = now;
                return true;
            }
        });
    }
}
