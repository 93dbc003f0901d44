/*
 * Describes one backend call as a base URL, handler name, query type, arguments and an optional
 * token. It turns these into okgo headers, form params and a URL. createParams sends UserGuid,
 * QueryType and Params, where Params is the JSON form of the arguments. The token must be set
 * through withToken before createParams to be included.
 */
package com.welritor.android.www.x;

import android.text.TextUtils;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.io.json.JacksonMapper;

import java.util.Map;

public class XProtocol {

    protected final String mUrl;
    protected final String mHandlerName;
    protected final String mQueryType;
    /**
     * Holds either a JsonNode or a Map, set by the matching constructor; serializeArgs picks the
     * path by runtime type.
     */
    protected final Object mArgs;
    protected String mToken;

    public XProtocol(String url, String handlerName, String queryType, JsonNode args) {
        mUrl = url;
        mHandlerName = handlerName;
        mQueryType = queryType;
        mArgs = args;
    }

    public XProtocol(String url, String handlerName, String queryType, Map<String, ?> args) {
        mUrl = url;
        mHandlerName = handlerName;
        mQueryType = queryType;
        mArgs = args;
    }

    /**
     * Null gives an empty string; a JsonNode uses its own toString, and anything else goes through
     * the shared Jackson mapper.
     */
    private String serializeArgs(Object args) throws JsonProcessingException {
        if (args == null) {
            return "";
        }
        if (args instanceof JsonNode) {
            return ((JsonNode) args).toString();
        }
        return JacksonMapper.getInstance().writeValueAsString(args);
    }

    /**
     * Returns an empty header set; the method is public and non-final, so subclasses can add
     * headers.
     */
    public HttpHeaders createHeaders() {
        return new HttpHeaders();
    }

    public HttpParams createParams() {
        HttpParams params = new HttpParams();
        // A null or empty token is sent as an empty UserGuid rather than being left out.
        params.put("UserGuid", TextUtils.isEmpty(mToken) ? "" : mToken);
        params.put("QueryType", mQueryType);
        String agrsJson;
        try {
            agrsJson = serializeArgs(mArgs);
        } catch (JsonProcessingException e) {
            // A serialization failure sends an empty Params value rather than failing the request.
            agrsJson = "";
        }
        params.put("Params", agrsJson);
        return params;
    }

    public String getUrl() {
        // Base URL and handler are joined without a separator, then # and the query type follow,
        // e.g. base/, H and Q give base/H#Q; mUrl must not be null.
        return String.format("%s#%s", mUrl.concat(mHandlerName), mQueryType);
    }

    @Override
    public String toString() {
        return "FacadeProtocol{" +
                "url=" + (mUrl == null ? "" : mUrl) +
                ", handlerName=" + (mHandlerName == null ? "" : mHandlerName) +
                ", queryType=" + (mQueryType == null ? "" : mQueryType) +
                ", arg=" + (mArgs == null ? "" : mArgs.toString()) +
                ", token=" + (mToken == null ? "" : mToken) +
                '}';
    }

    /**
     * Mutates this instance and returns it, so it can be chained after the constructor.
     */
    public XProtocol withToken(String token) {
        this.mToken = token;
        return this;
    }
}
