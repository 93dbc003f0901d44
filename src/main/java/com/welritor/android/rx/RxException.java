package com.welritor.android.rx;

/**
 * Unchecked error raised inside an Rx chain, carrying a message or the cause.
 */
public class RxException extends RuntimeException {

    public RxException(String message) {
        super(message);
    }

    /**
     * Wraps a checked cause so it can be thrown from inside an Rx operator.
     */
    public RxException(Throwable cause) {
        super(cause);
    }
}
