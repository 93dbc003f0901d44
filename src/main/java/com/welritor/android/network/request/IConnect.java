package com.welritor.android.network.request;

/**
 * A request tracked by its initiator's key and its own id.
 */
public interface IConnect {
    void cancel();

    Long getCreated();

    String getId();

    String getInitiatorKey();

    /**
     * timeNow is in milliseconds, on the same clock as getCreated.
     */
    boolean isRepeat(long timeNow);
}
