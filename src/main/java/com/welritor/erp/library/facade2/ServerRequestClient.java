/*
 * Sends HTTP requests for one facade key through a shared request queue. Each request carries a
 * per-request session token lookup and a terminal login request for re-login. submit prefixes the
 * handler name with the base URL, attaches both, applies cache settings when a cache key is given
 * and enqueues the request. send and submitWithCacheKey feed into submit, and an empty key means
 * no caching.
 */
package com.welritor.erp.library.facade2;

import android.content.Context;
import android.text.TextUtils;

import com.welritor.android.ApplicationLoader;
import com.welritor.rcp.http.CacheConfig;
import com.welritor.rcp.http.ErrorType;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.RequestSingleton;

public class ServerRequestClient {

    private final String baseUrl;
    private final String facadeKey;

    /**
     * The base URL is fixed when the client is built; resolveBaseUrl returns the same constant for
     * any key.
     */
    public ServerRequestClient(String facadeKey) {
        super();
        this.facadeKey = facadeKey;
        this.baseUrl = resolveBaseUrl(facadeKey);
    }

    public static ServerRequestClient create(String erp) {
        return new ServerRequestClient(erp);
    }

    /**
     * Both branches build a TerminalLoginRequest, so every facade name gets the terminal login.
     */
    private LoginRequest createBaseRequest(Context context,String facadeName) {
        if (TextUtils.equals("facade_terminal", facadeName)) {
            return new TerminalLoginRequest(context, facadeName);
        }
        return new TerminalLoginRequest(context, facadeName);
    }

    /**
     * Joins root path and handler name by plain concatenation, so rootPath needs its trailing
     * slash; for example, "r/" and "H" give "r/H".
     */
    public static final HttpRequestParams buildParams(String rootPath, String handlerName, String xmlPath, Object args) {
        String newname = rootPath + handlerName;
        return new HttpRequestParams(newname, xmlPath, args);
    }

    private String resolveBaseUrl(String facadeName) {
        return "http://erp-server.example:92/Terminals/";

    }

    /**
     * The empty cache key makes submitWithCacheKey pass null, so the response is not cached.
     */
    public StringRetryRequest send(Context context, HttpRequestParams params, Listener<String> listener) {
        return submitWithCacheKey(context, params, listener, "");
    }

    public StringRetryRequest submit(Context context, HttpRequestParams params, Listener listener, CacheConfig
            cacheConfig) {
        // Reports the failure through the listener, if there is one, instead of enqueuing, and
        // returns null.
        if (TextUtils.isEmpty(baseUrl)) {
            if (listener != null) {
                listener.onError(new NetroidError(ErrorType.APP, "解析请求的服务器地址失败"));
            }
            return null;
        }
        // The token is read from the session cache each time the request needs it, and the login
        // request handles re-login.
        SessionAuthToken authToken = SessionAuthToken.create(context, facadeKey);
        HttpRequestParams httpRequestParams = buildParams(baseUrl, params.HandlerName, params.QueryType, params.Args);
        LoginRequest baseRequest = createBaseRequest(context, facadeKey);
        StringRetryRequest result = new StringRetryRequest(httpRequestParams, listener);
        result.withRequestToken(authToken);
        result.withReloginHandler(baseRequest);
        if (cacheConfig != null && !TextUtils.isEmpty(cacheConfig.cacheKey)) {
            result.setCacheKey(cacheConfig.cacheKey);
            // Force update is only switched on here; a false value leaves the request's default.
            boolean forceUpdate = cacheConfig.forceUpdate;
            if (forceUpdate) {
                result.setForceUpdate(forceUpdate);
            }
            result.setCacheExpireTime(cacheConfig.timeUnit, cacheConfig.timeAmount);
        }
        // Queued with the application context rather than the caller's context.
        RequestSingleton.getInstance(ApplicationLoader.applicationContext).addToRequestQueue(result);
        return result;
    }

    public StringRetryRequest submitWithCacheKey(Context context, HttpRequestParams p, Listener listener, String cacheKey) {
        return submit(context, p, listener,
                TextUtils.isEmpty(cacheKey) ? null : new CacheConfig(cacheKey));
    }
}
