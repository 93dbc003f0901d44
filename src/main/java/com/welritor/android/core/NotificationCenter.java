/*
 * Keeps a list of observers for each notification id and calls each of them with the posted
 * arguments. Posting from another thread queues the delivery on the main looper, so observers
 * always run there. The observer map is locked only while it is read or changed, never while
 * observers run.
 */
package com.welritor.android.core;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Posts app-wide notifications, keyed by int id, to the observers registered for the id.
 * Delivery happens on the main thread; a post from the main thread is delivered at once.
 */
public class NotificationCenter {

    public interface NotificationCenterDelegate {
        void didReceivedNotification(int id, Object... args);
    }

    private static volatile NotificationCenter Instance = null;

    /**
     * Maps an id to its observer list. A list is removed once it becomes empty, so any list
     * present has at least one entry.
     */
    private final SparseArray<ArrayList<NotificationCenterDelegate>> observers = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static NotificationCenter getInstance() {
        NotificationCenter localInstance = Instance;
        if (localInstance == null) {
            synchronized (NotificationCenter.class) {
                localInstance = Instance;
                if (localInstance == null) {
                    Instance = localInstance = new NotificationCenter();
                }
            }
        }
        return localInstance;
    }

    /**
     * The arguments are captured as given; observers of a queued post see any later change made to
     * the passed objects.
     */
    public void postNotificationName(final int id, final Object... args) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(id, args);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(id, args);
                }
            });
        }
    }

    private void deliver(int id, Object... args) {
        ArrayList<NotificationCenterDelegate> copy;
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null || list.isEmpty()) {
                return;
            }
            // A copy, so an observer may add or remove observers while it is being notified.
            copy = new ArrayList<>(list);
        }
        // Observers are called in the order they registered.
        for (NotificationCenterDelegate delegate : copy) {
            delegate.didReceivedNotification(id, args);
        }
    }

    public void addObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(id, list);
            }
            // Registering the same observer twice for an id has no effect; equals decides what
            // counts as the same.
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public void removeObserver(NotificationCenterDelegate observer, int id) {
        synchronized (observers) {
            ArrayList<NotificationCenterDelegate> list = observers.get(id);
            if (list != null) {
                list.remove(observer);
                // The id's entry goes away with its last observer.
                if (list.isEmpty()) {
                    observers.remove(id);
                }
            }
        }
    }
}
