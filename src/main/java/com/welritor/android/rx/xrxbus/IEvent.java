package com.welritor.android.rx.xrxbus;

/**
 * Marks an object posted on the {@link RxBus}.
 */
public interface IEvent {
}
