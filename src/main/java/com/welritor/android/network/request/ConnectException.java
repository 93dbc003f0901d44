package com.welritor.android.network.request;

/**
 * A request that could not be built or whose response could not be handled.
 */
public class ConnectException extends Exception {
    public final int code;

    public ConnectException(int code, Throwable cause) {
        // A null cause leaves the message null; code is kept as given.
        super(cause == null ? null : cause.getMessage(), cause);
        this.code = code;
    }
}
