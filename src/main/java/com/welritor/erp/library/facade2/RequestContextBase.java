/*
 * Base for objects that build a login request for a named facade. RetryFacadeRequest calls
 * createRequest with its own URL and a Handler that receives the login outcome.
 */
package com.welritor.erp.library.facade2;

import android.content.Context;
import android.os.Handler;

import com.welritor.rcp.http.Request;

public abstract class RequestContextBase {
    final String name;
    Context context;

    public RequestContextBase(Context context, String name) {
        // Only the application context is kept, so holding this object does not retain the
        // caller's Activity.
        this.context = context.getApplicationContext();
        this.name = name;
    }

    public Context getContext() {
        return context;
    }

    public String getName() {
        return name;
    }

    public abstract Request createRequest(String requestUrl, Handler handler);
}
