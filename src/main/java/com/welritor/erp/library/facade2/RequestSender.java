/*
 * Resolves a facade name to its server URL and wraps the call in a RetryFacadeRequest that carries
 * the facade's session token and a login builder for timeouts. It then applies optional caching
 * and puts the request on the shared queue, so the request returned is already queued.
 */
package com.welritor.erp.library.facade2;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.erp.library.RootApplication;
import com.welritor.rcp.http.CacheConfig;
import com.welritor.rcp.http.ErrorType;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.RequestSingleton;

public class RequestSender {
    public static RetryFacadeRequest sendRequest(Context context, String facade, HttpRequestParams params,
            RequestContextBase requestContext,
            Listener listener, CacheConfig cacheConfig) {
        String requestUrl = ServerUrls.getRequestUrl(facade);
        // When no URL resolves, the listener, if any, gets an APP error. Nothing is queued and
        // null is returned, so callers must allow for a null result.
        if (TextUtils.isEmpty(requestUrl)) {
            if (listener != null) {
                listener.onError(new NetroidError(ErrorType.APP, "解析服务器地址失败"));
            }

            return null;
        }
        SessionAuthToken tokenForFacade = SessionAuthToken.create(context, facade);

        RetryFacadeRequest facadeRequest = new RetryFacadeRequest(requestUrl, params, tokenForFacade, requestContext, listener);

        // Caching applies only when a non-empty key is given. Both branches set the expiry, but
        // forceUpdate is set only when it is true. For example, forceUpdate true sets the key, the
        // flag and the expiry, while false sets only the key and the expiry.
        if (cacheConfig != null && !TextUtils.isEmpty(cacheConfig.cacheKey)) {
            facadeRequest.setCacheKey(cacheConfig.cacheKey);
            if (cacheConfig.forceUpdate) {
                facadeRequest.setForceUpdate(cacheConfig.forceUpdate);
                facadeRequest.setCacheExpireTime(cacheConfig.timeUnit, cacheConfig.timeAmount);
            }
            else {
                facadeRequest.setCacheExpireTime(cacheConfig.timeUnit, cacheConfig.timeAmount);
            }
        }

        // The queue is taken from the application-wide context, not from the caller's context.
        RequestSingleton.getInstance(RootApplication.loader.applicationContext).addToRequestQueue(facadeRequest);
        return facadeRequest;
    }

    public static RetryFacadeRequest sendRequest(Context context, String facade, HttpRequestParams params,
            RequestContextBase requestContext, Listener listener, String cacheKey) {
        // A null or empty cacheKey gives no CacheConfig, so the request is sent without caching.
        return sendRequest(context, facade, params, requestContext, listener, TextUtils.isEmpty(cacheKey) ? null : new
                CacheConfig(cacheKey));
    }
}
