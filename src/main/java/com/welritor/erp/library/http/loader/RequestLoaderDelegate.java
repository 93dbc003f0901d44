/*
 * Base for loader delegates in which every hook throws UnsupportedOperationException. A subclass
 * must override each hook that its loader calls.
 */
package com.welritor.erp.library.http.loader;

import android.content.Context;

import com.welritor.rcp.http.Response;

public class RequestLoaderDelegate<T> {
    protected Response<T> fetchResponse(Context context) {
        throw new UnsupportedOperationException();
    }

    protected Response dispatchResult(Response data) {
        throw new UnsupportedOperationException();
    }

    protected void reset() {
        throw new UnsupportedOperationException();
    }

    protected void startLoading() {
        throw new UnsupportedOperationException();
    }

    protected void stopLoading() {
        throw new UnsupportedOperationException();
    }
}
