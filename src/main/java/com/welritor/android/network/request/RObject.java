/*
 * Carries either a result value or an RxException. The one-argument constructor leaves the
 * exception null, and both createError factories leave the result null while wrapping a message or
 * a throwable.
 */
package com.welritor.android.network.request;

import com.welritor.android.rx.RxException;

public class RObject<T> {
    public final T result;
    public final RxException exception;

    public RObject(T result) {
        this.result = result;
        this.exception = null;
    }

    public RObject(T result, RxException exception) {
        this.result = result;
        this.exception = exception;
    }

    public static RObject createError(String error) {
        return new RObject(null, new RxException(error));
    }

    public static RObject createError(Throwable error) {
        return new RObject(null, new RxException(error));
    }
}
