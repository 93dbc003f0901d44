/*
 * Sends the caller's parameter map with method code 1 and returns the reply as text through
 * StringRequest.
 */
package com.welritor.rcp.http.request;

import com.welritor.rcp.http.Listener;

import java.util.Map;

/**
 * 发送POST请求(通过参数)
 */
public class PostByParamsRequest extends StringRequest {

    private final Map<String, String> params;

    public PostByParamsRequest(String actionUrl, Map<String, String> params, Listener<String> listener) {
        super(1, actionUrl, listener);
        this.params = params;
    }

    @Override
    public Map<String, String> getParams() {
        // Returns the stored map itself, so changes the caller makes after construction are sent.
        return params;
    }
}
