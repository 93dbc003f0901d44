/*
 * Describes a request to a handler-based endpoint. The constructor fixes the base URL, handler
 * name, query type and argument object, and withToken can attach a user token before sending.
 * getParams turns these into a three-entry form map with the arguments serialized to JSON, and
 * getUrl joins the base URL and handler, then adds the query type after a '#'. On the response
 * side, hasResponseError looks for the marker "error=1;", and parserResponseError takes the
 * ERRORINFO field out of the semicolon-separated reply and decodes it as UTF-8 text.
 */
package com.welritor.android.network.protocol;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.helper.Base64Helper;
import com.welritor.android.io.json.JacksonMapper;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class FacadeProtocol implements IProtocol<Map<String, String>> {

    protected final String mUrl;
    protected final String mHandlerName;
    protected final String mQueryType;
    protected final Object mArgs;
    /**
     * Not final because it is set after construction through withToken; a null or empty token is
     * sent as an empty UserGuid.
     */
    protected String mToken;

    public FacadeProtocol(String url, String handlerName, String queryType, Object args) {
        mUrl = url;
        mHandlerName = handlerName;
        mQueryType = queryType;
        mArgs = args;
    }

    /**
     * Never throws: null args and Jackson failures both give an empty string, a JsonNode is used
     * as its own JSON text, and any other object goes through the shared JacksonMapper.
     */
    private String serializeArgs(Object args) {
        String json_args = "";
        if (args == null) {
            json_args = "";
        } else if (args instanceof JsonNode) {
            JsonNode jsonNode = (JsonNode) args;
            json_args = jsonNode.toString();
        } else {
            try {
                json_args = JacksonMapper.getInstance().writeValueAsString(args);
            } catch (JsonProcessingException e) {
                json_args = "";
            }
        }
        return json_args;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> result = new HashMap<>();
        result.put("UserGuid", TextUtils.isEmpty(mToken) ? "" : mToken);
        result.put("QueryType", mQueryType);
        // Serialization runs on every call, so later changes to a mutable args object show up in
        // later calls.
        result.put("Params", serializeArgs(mArgs));
        return result;
    }

    @Override
    public String getUrl() {
        // Example: url "base/", handler "Svc" and type "Get" give "base/Svc#Get"; the handler is
        // appended with no separator, so the base URL must end with one itself, and a null mUrl or
        // mHandlerName throws here.
        return String.format("%s#%s", mUrl.concat(mHandlerName), mQueryType);
    }


    @Override
    public int hasResponseError(String response) {
        if (!TextUtils.isEmpty(response)) {
            // Returns the marker's index, or -1 when it is absent or the response is empty.
            return response.indexOf("error=1;");
        }
        return -1;
    }

    @Override
    public String parserResponseError(int startIndex, String response) {
        String result = "";
        try {
            // startIndex is not used here; the whole response is split on ';' and the first field
            // that starts with ERRORINFO= is used.
            String[] headers = response.split(";");
            for (int i = 0; i < headers.length; i++) {
                if (headers[i].startsWith("ERRORINFO=")) {
                    // replace removes every occurrence of the prefix, not just the leading one.
                    String value = headers[i].replace("ERRORINFO=", "");
                    byte[] msg = Base64Helper.decrypt(value);
                    result = new String(msg, Charset.forName("UTF-8"));
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure while decoding becomes the exception message, which can itself be null.
            result = e.getMessage();
        }
        return result;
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
     * Returns this so it can be chained after the constructor; the token is read when getParams
     * runs, so it must be set before then.
     */
    public FacadeProtocol withToken(String token) {
        this.mToken = token;
        return this;
    }

}
