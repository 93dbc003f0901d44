/*
 * Funnels both outcomes into one run call: success passes the parsed tree with a null exception,
 * failure passes a null result with the exception.
 */
package com.welritor.android.www.x;

import com.fasterxml.jackson.databind.JsonNode;

import okhttp3.Call;
import okhttp3.Response;

public abstract class XCallback extends JsonNodeCallback {

    public abstract void run(JsonNode result, Exception e);

    @Override
    public void onSuccess(JsonNode data, Call call, Response response) {
        run(data, null);
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        run(null, e);
    }
}
