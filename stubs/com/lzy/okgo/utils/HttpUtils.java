/*
 * Stand-in for com.lzy.okgo.utils.HttpUtils (OkGo 3, not served): puts a request's headers on an
 * okhttp builder.
 */
package com.lzy.okgo.utils;

import com.lzy.okgo.model.HttpHeaders;

import java.util.Map;

import okhttp3.Request;

public class HttpUtils {

    public static Request.Builder appendHeaders(Request.Builder builder, HttpHeaders headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }
}
