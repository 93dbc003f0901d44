/*
 * Holds one lazily created bus built on a PublishSubject wrapped in a SerializedSubject. Posts
 * from several threads therefore reach subscribers one at a time. A subscriber sees only events
 * posted after it subscribed.
 */
package com.welritor.android.rx.xrxbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus: posted events go to every current subscriber of the bus.
 */
public class RxBus {

    private static volatile RxBus defaultInstance;

    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getDefault() {
        // Copying the volatile field to a local reads it once on the fast path.
        RxBus rxBus = defaultInstance;
        if (rxBus == null) {
            synchronized (RxBus.class) {
                rxBus = defaultInstance;
                if (rxBus == null) {
                    rxBus = new RxBus();
                    defaultInstance = rxBus;
                }
            }
        }
        return rxBus;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public Observable<Object> toObservable() {
        // asObservable hides the subject, so callers can emit only through post.
        return bus.asObservable();
    }
}
