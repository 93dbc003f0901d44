package com.welritor.android.www.okserver.task;

import java.util.Comparator;

/**
 * Task queue that takes comparable tasks in their order; other tasks count as equal.
 */
public class PriorityBlockingQueue extends java.util.concurrent.PriorityBlockingQueue<Runnable> {

    public PriorityBlockingQueue() {
        // 11 is only the starting capacity; the queue grows as needed.
        super(11, new Comparator<Runnable>() {
            @Override
            public int compare(Runnable left, Runnable right) {
                if (left instanceof Comparable && right instanceof Comparable) {
                    return ((Comparable) left).compareTo(right);
                }
                // Tasks that are not comparable compare equal, so their order among themselves is
                // not defined and not first-in first-out.
                return 0;
            }
        });
    }
}
