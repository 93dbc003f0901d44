/*
 * A POST request that returns the response body as a string and posts the auth token, query type
 * and JSON-encoded arguments as form fields. When a relogin handler is attached, a timeout starts
 * a login through it, and ReloginStringHandler then replays a copy of this request. Without one,
 * errors go straight to the listener. Errors that the server signals in the Content-Type header
 * become FacadeError values, and the unlogged state is reported as its own kind.
 */
package com.welritor.erp.library.facade2;

import android.text.TextUtils;

import com.welritor.erp.library.RootApplication;
import com.welritor.android.network.core.NetAccesser;
import com.welritor.rcp.http.DefaultRetryPolicy;
import com.welritor.rcp.http.ErrorType;
import com.welritor.rcp.http.FacadeError;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.IRequestToken;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.NetroidLog;
import com.welritor.rcp.http.NetworkResponse;
import com.welritor.rcp.http.Request;
import com.welritor.rcp.http.RequestSingleton;
import com.welritor.rcp.http.Response;
import com.welritor.rcp.utils.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class StringRetryRequest extends Request<String> {
    final HttpRequestParams params;
    /**
     * Package-visible so ReloginStringHandler can copy it onto the replayed request; set through
     * withRequestToken.
     */
    IRequestToken requestToken;
    private String cacheKey;
    /**
     * Null unless withReloginHandler is called; once set, a timeout starts a relogin instead of
     * failing.
     */
    private LoginRequest reloginHandler;

    /**
     * params.HandlerName becomes the request URL, so a null params throws before anything is
     * stored.
     */
    public StringRetryRequest(HttpRequestParams params, Listener<String> listener) {
        // method 1: POST
        super(1, params.HandlerName, listener);
        this.params = params;

        setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
    }

    private Request createReloginRequest() {
        return reloginHandler.createRequest(getUrl(), new ReloginStringHandler(this));
    }

    void deliverErrorDirectly(NetroidError error) {
        super.deliverError(error);
    }

    /**
     * Returns this, so it can be chained with withRequestToken after construction.
     */
    public StringRetryRequest withReloginHandler(LoginRequest reloginHandler) {
        this.reloginHandler = reloginHandler;
        return this;
    }

    /**
     * Follows the same timeout rule as RetryFacadeRequest. Without a relogin handler, or for
     * non-timeout errors, the listener gets the error now. The error is logged either way.
     */
    @Override
    public void deliverError(NetroidError error) {
        // on timeout, log in again and retry the request afterwards
        if (error.isRequestTimeout && reloginHandler != null) {
            RequestSingleton singleton = RequestSingleton.getInstance(RootApplication.loader
                    .applicationContext);
            singleton.addToRequestQueue(createReloginRequest());
        }
        else {
            super.deliverError(error);
        }
        NetroidLog.e(error, "Unhandled exception %s", error.toString());
    }

    @Override
    public String getCacheKey() {
        // An unset or empty key falls back to the URL, which is params.HandlerName as passed to
        // the constructor.
        return TextUtils.isEmpty(cacheKey) ? getUrl() : cacheKey;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> map = new HashMap<String, String>();
        String authToken = requestToken != null ? requestToken.getAuthToken() : null;
        // A missing token or an empty auth token is sent as an empty UserGuid rather than left
        // out.
        map.put("UserGuid", TextUtils.isEmpty(authToken) ? "" : authToken);
        map.put("QueryType", params.QueryType);
        // All arguments travel as one JSON string in the Params field.
        map.put("Params", JsonUtil.toJson(params.Args));
        return map;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        String contentType = response.headers.get("Content-Type");

        // Any response whose Content-Type lacks the error=1; marker, including one with no
        // Content-Type at all, is treated as a body. For example, a Content-Type of text/plain;
        // error=1; goes to the error branch.
        if (TextUtils.isEmpty(contentType) || (contentType.indexOf("error=1;") < 0)) {
            String value;
            try {
                value = new String(response.data, response.charset);
            } catch (UnsupportedEncodingException e) {
                // Falls back to the platform default charset when the declared one is not
                // supported.
                value = new String(response.data);
            }
            // A body of only whitespace becomes an empty string; any other body keeps its
            // surrounding whitespace.
            value = TextUtils.isEmpty(value.trim()) ? "" : value;
            return Response.success(value, response);
        }
        else {
            try {
                // The error text is read from the Content-Type header, not from the body.
                String accesserException = NetAccesser.ReadError(0, contentType);
                // UNLOGIN maps to the FacadeError(true) form, and any other text is wrapped as it
                // is. A failure to read the header becomes an APP error.
                if (TextUtils.equals("UNLOGIN", accesserException)) {
                    return Response.error(new FacadeError(true));
                }
                else {
                    return Response.error(new FacadeError(accesserException));
                }
            } catch (Exception e) {
                String message = "无法解析应用服务器异常信息:" + e.getMessage();
                return Response.error(new NetroidError(ErrorType.APP, message));
            }
        }
    }

    /**
     * Overrides the URL as the cache key; see getCacheKey.
     */
    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public StringRetryRequest withRequestToken(IRequestToken requestToken) {
        this.requestToken = requestToken;
        return this;
    }
}
