/*
 * Ordered form-field map; put skips a null key or value, and a repeated key replaces its value in
 * place.
 */
package com.welritor.android.www.okgo.model;

import java.util.LinkedHashMap;

/**
 * 表单参数
 */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParamsMap.put(key, value);
        }
    }
}
