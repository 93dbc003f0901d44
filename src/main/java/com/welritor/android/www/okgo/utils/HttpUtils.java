/*
 * Starts an OkHttp Request.Builder holding each header from the map; header() sets rather than
 * adds, so each name carries one value.
 */
package com.welritor.android.www.okgo.utils;

import com.welritor.android.www.okgo.model.HttpHeaders;

import java.util.Map;

import okhttp3.Request;

public class HttpUtils {

    public static Request.Builder appendHeaders(HttpHeaders headers) {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return builder;
    }
}
