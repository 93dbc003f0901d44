/*
 * Ordered header map; put skips a null key or value, and a repeated key overwrites the earlier
 * value.
 */
package com.welritor.android.www.okgo.model;

import java.util.LinkedHashMap;

/**
 * 请求头
 */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }
}
