/*
 * Parses straight through JsonNodeConvert, so header-flagged errors still raise but carry the body
 * text in their cause.
 */
package com.welritor.android.www.x;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.okgo.callback.AbsCallback;

import okhttp3.Response;

public abstract class NormalJsonCallback extends AbsCallback<JsonNode> {

    @Override
    public JsonNode convertSuccess(Response response) throws Exception {
        return new JsonNodeConvert().convertSuccess(response);
    }
}
