/*
 * Parses a JSON reply text into an error string and a typed value. Null or empty text gives no
 * error and a null value. Otherwise the text is read as a string map: a non-empty ERROR entry sets
 * hasError, and a non-empty RESULT entry is itself parsed as JSON into value.
 */
package com.welritor.erp.library.model;

import android.text.TextUtils;

import com.welritor.rcp.utils.JsonUtil;

import java.util.Map;

public class PostResult<T extends Object> {
    public final boolean hasError;
    public final String error;
    public final T value;

    public PostResult(String text) {
        if (TextUtils.isEmpty(text)) {
            error = null;
            hasError = false;
            value = null;
        } else {

            Map<String, String> data = JsonUtil.fromJson(text, new MapTypeToken(this));
            if (data.containsKey("ERROR")) {
                error = data.get("ERROR");
                // An ERROR entry that is present but empty leaves error as "" with hasError false.
                hasError = !TextUtils.isEmpty(error);
            } else {
                error = null;
                hasError = false;
            }
            String template = data.containsKey("RESULT") ? data.get("RESULT") : null;
            T t = null;
            if (!TextUtils.isEmpty(template)) {
                // ResultTypeToken reads plain JSON values, so the runtime type is not T and this
                // cast is unchecked.
                t = (T) JsonUtil.fromJson(template, new ResultTypeToken(this));
            }
            value = t;
        }
    }
}
