/*
 * Sends a form-style request whose parameters carry the caller's auth token, a query type and the
 * call arguments as JSON, and turns the reply into either a typed object or an error. The
 * arguments are serialized once in the constructor; the token is read only when getParams runs, so
 * withRequestToken must be called before the request is sent or UserGuid goes out empty. Replies
 * are checked for a server error flagged in Content-Type before any JSON parsing, and request
 * time-outs reach the AuthListener through onAuthTimeOut instead of the normal error path.
 */
package com.welritor.rcp.http.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welritor.android.network.core.NetAccesser;
import com.welritor.rcp.http.DefaultRetryPolicy;
import com.welritor.rcp.http.ErrorType;
import com.welritor.rcp.http.FacadeError;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.IRequestToken;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.NetroidLog;
import com.welritor.rcp.http.NetworkResponse;
import com.welritor.rcp.http.Request;
import com.welritor.rcp.http.Response;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 带身份验证发送POST请求(不支持文件)
 */
public class AuthPostRequest<T> extends Request {

    private final TypeToken<T> responseType;

    private final String handlerName;
    private final String queryType;
    private final String paramsJson;

    private String cacheKey;
    private IRequestToken requestToken;

    public AuthPostRequest(HttpRequestParams requestParams, TypeToken<T> responseType, AuthListener<T> listener) {
        // The handler name doubles as the URL given to the base request, with method code 1.
        super(1, requestParams.HandlerName, listener);
        this.handlerName = requestParams.HandlerName;
        this.queryType = requestParams.QueryType;
        // Null Args send an empty Params value rather than the JSON text "null".
        this.paramsJson = requestParams.Args != null ? new Gson().toJson(requestParams.Args) : "";
        this.responseType = responseType;
        setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
    }

    protected void deliverAuthTimeOut() {
        // The constructor accepts only an AuthListener, so this cast matches the listener passed
        // there.
        AuthListener<T> authListener = (AuthListener<T>) getListener();
        if (authListener != null) {
            authListener.onAuthTimeOut();
        }
    }

    @Override
    public void deliverError(NetroidError error) {
        // Time-outs skip the normal error delivery. Both branches still reach the log call below.
        if (error.isRequestTimeout) {
            deliverAuthTimeOut();
        } else {
            super.deliverError(error);
        }
        NetroidLog.e(error, "Unhandled exception %s", error.toString());
    }

    @Override
    public String getCacheKey() {
        // A null or empty cacheKey falls back to the URL, which for this class is the handler
        // name.
        if (TextUtils.isEmpty(cacheKey)) {
            return getUrl();
        } else {
            return cacheKey;
        }
    }

    @Override
    public Map<String, String> getParams() {
        // get params
        Map<String, String> map = new HashMap<String, String>();
        // A missing token and an empty token both send UserGuid as an empty string.
        String authToken = requestToken != null ? requestToken.getAuthToken() : "";
        map.put("UserGuid", TextUtils.isEmpty(authToken) ? "" : authToken);
        map.put("QueryType", queryType);
        map.put("Params", paramsJson);
        return map;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        final String contentTypeString = response.headers.get("Content-Type");
        // A Content-Type containing "error=1;" marks a server-side error. ReadError extracts the
        // message, the message "UNLOGIN" becomes a FacadeError built with true, and any failure
        // while reading it becomes an APP error.
        if (!TextUtils.isEmpty(contentTypeString) && contentTypeString.indexOf("error=1;") >= 0) {
            try {
                Integer fType = 0;
                String error = NetAccesser.ReadError(fType, contentTypeString);
                if (TextUtils.equals("UNLOGIN", error)) {
                    return Response.error(new FacadeError(true));
                }
                return Response.error(new FacadeError(error));
            } catch (Exception e) {
                return Response.error(new NetroidError(ErrorType.APP, String.format("无法解析应用服务器异常信息:%s", e.getMessage())));
            }
        }
        String charset;
        try {
            // Decodes with the charset reported for the response, falling back to the platform
            // default when that name is not supported.
            charset = new String(response.data, response.charset);
        } catch (UnsupportedEncodingException e) {
            charset = new String(response.data);
        }
        T result = null;
        Gson gson = new Gson();
        try {
            // Gson returns null for empty input, so an empty body yields a success with a null
            // result.
            if (TextUtils.isEmpty(charset)) {
                charset = "";
            }
            result = gson.fromJson(charset, responseType.getType());
        } catch (Exception e) {
            // The raw body text is put into the error message to help diagnose parse failures.
            return Response.error(new NetroidError(ErrorType.APP, String.format("gson parse error,message:%s,response:%s", e.toString(), charset)));
        }
        return Response.success(result, response);
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public AuthPostRequest withRequestToken(IRequestToken requestToken) {
        this.requestToken = requestToken;
        return this;
    }
}
