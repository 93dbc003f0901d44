/*
 * Describes one facade HTTP request. The URL is baseUrl plus path, and the form fields carry a
 * token, the query type and the params as Gson JSON. Responses are scanned for an "error=1;"
 * marker, and NetAccesser.ReadError extracts the error text.
 */
package com.welritor.erp.library.facade;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welritor.android.network.core.NetAccesser;
import com.welritor.android.network.protocol.IProtocol;

import java.util.HashMap;
import java.util.Map;

public class FacadeProtocol2 implements IProtocol {
    private final String baseUrl;
    private final String path;
    private final String queryType;
    private final Object params;
    /**
     * Optional; it is set after construction through the fluent setter and read each time
     * getParams runs.
     */
    private TokenProvider tokenProvider;

    public FacadeProtocol2(String baseUrl, String path, String queryType, Object params) {
        this.baseUrl = baseUrl;
        this.path = path;
        this.queryType = queryType;
        this.params = params;
    }

    public FacadeProtocol2 setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
        return this;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        String token = tokenProvider == null ? null : tokenProvider.createToken();
        // UserGuid is sent as an empty string when no provider is set or the provider returns null
        // or empty.
        params.put("UserGuid", TextUtils.isEmpty(token) ? "" : token);
        params.put("QueryType", queryType);
        // Gson writes a null params object as the text null.
        params.put("Params", new Gson().toJson(this.params));
        return params;
    }

    @Override
    public String getUrl() {
        // The parts are joined with no separator, so base "a" and path "/b" give "a/b"; the slash
        // must be in one of them.
        return baseUrl + path;
    }

    @Override
    public int hasResponseError(String response) {
        // Returns the marker's index or -1; for example, "xerror=1;" gives 1 and an empty response
        // gives -1.
        int errorIndex = (TextUtils.isEmpty(response)) ? -1 : response.indexOf("error=1;");
        return errorIndex;
    }

    @Override
    public String parserResponseError(int errorIndex, String response) {
        try {
            response = NetAccesser.ReadError(errorIndex, response);
        } catch (Exception e) {
            response = e.getMessage();
        }
        return response;
    }

    public static interface TokenProvider {
        public String createToken();
    }
}
