/*
 * A facade request that logs in again instead of failing when it times out and has a request
 * context. ReloginHandler then replays it with the same URL, parameters, token and listener. Each
 * instance gets the same retry policy in its constructor.
 */
package com.welritor.erp.library.facade2;

import com.welritor.erp.library.RootApplication;
import com.welritor.rcp.http.DefaultRetryPolicy;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.IRequestToken;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.NetroidLog;
import com.welritor.rcp.http.Request;
import com.welritor.rcp.http.RequestSingleton;
import com.welritor.rcp.http.request.FacadeRequest;

public class RetryFacadeRequest<T> extends FacadeRequest<T> {
    private final RequestContextBase requestContext;

    public RetryFacadeRequest(String facade, HttpRequestParams params, IRequestToken token, RequestContextBase loginBuilder,
            Listener<T> listener) {
        super(facade, params, token, listener);
        this.requestContext = loginBuilder;

        // The policy is built from 5 * 1000 = 5000 milliseconds, 3 and 1.0f.
        setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
    }

    private Request createReloginRequest() {
        return requestContext.createRequest(getUrl(), new ReloginHandler(this));
    }

    /**
     * ReloginHandler calls this when the relogin fails, so the error reaches the listener without
     * passing through the timeout check again.
     */
    final void deliverErrorDirectly(NetroidError error) {
        super.deliverError(error);
    }

    /**
     * Non-timeout errors, and any error when no request context is set, go straight to the
     * listener. On a timeout the listener is not told yet; it hears later, either from the
     * replayed request or through deliverErrorDirectly. The error is logged in both cases.
     */
    @Override
    public void deliverError(NetroidError error) {
        // on timeout, log in again and retry the request afterwards
        if (error.isRequestTimeout && requestContext != null) {
            RequestSingleton singleton = RequestSingleton.getInstance(RootApplication.loader
                    .applicationContext);
            singleton.addToRequestQueue(createReloginRequest());
        }
        else {
            super.deliverError(error);
        }
        NetroidLog.e(error, "Unhandled exception %s", error.toString());
    }
}
