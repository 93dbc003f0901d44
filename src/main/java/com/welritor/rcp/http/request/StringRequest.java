/*
 * Request whose reply body is returned as a string, decoded with the charset the response reports.
 * It falls back to the platform default charset when that name is not supported, so decoding never
 * fails.
 */
package com.welritor.rcp.http.request;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetworkResponse;
import com.welritor.rcp.http.Request;
import com.welritor.rcp.http.Response;

import java.io.UnsupportedEncodingException;

/**
 * 字符串请求
 */
public class StringRequest extends Request<String> {

    public StringRequest(String url, Listener<String> listener) {
        // The URL-only form uses method code 0.
        this(0, url, listener);
    }

    public StringRequest(int method, String url, Listener<String> listener) {
        super(method, url, listener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, response.charset);
        } catch (UnsupportedEncodingException e) {
            // No error is reported here; the text is decoded with the platform default charset
            // instead.
            parsed = new String(response.data);
        }
        return Response.success(parsed, response);
    }

}
