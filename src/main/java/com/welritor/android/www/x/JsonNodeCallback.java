/*
 * Raises a server error flagged in Content-Type before the body is read, so its cause holds a
 * fixed text instead of the body; otherwise parses to JsonNode.
 */
package com.welritor.android.www.x;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.okgo.callback.AbsCallback;

import okhttp3.Response;

public abstract class JsonNodeCallback extends AbsCallback<JsonNode> {

    @Override
    public JsonNode convertSuccess(Response response) throws Exception {
        XException exception = new XException(response);
        if (exception.hasError()) {
            throw exception.throwException();
        }
        return new JsonNodeConvert().convertSuccess(response);
    }
}
