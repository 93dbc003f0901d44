/*
 * Entry points for regular facade calls. Each send is paired with a LoginRequestBuilder for the
 * same facade name, so a timed-out request logs in again with the stored credentials before it is
 * retried. Without a CacheConfig, nothing is cached.
 */
package com.welritor.erp.library.facade2;

import android.content.Context;

import com.welritor.rcp.http.CacheConfig;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Listener;

public class RequestFacade extends RequestSender {
    public static RetryFacadeRequest sendRequest(Context context, String facade, HttpRequestParams params,
            Listener listener) {
        return sendRequest(context, facade, params, listener, null);
    }

    public static RetryFacadeRequest sendRequest(Context context, String facade, HttpRequestParams params,
            Listener listener, CacheConfig cacheConfig) {
        return sendRequest(context, facade, params, new LoginRequestBuilder(context, facade), listener, cacheConfig);
    }
}
