/*
 * Folds the JsonNode callback's success and error paths into one abstract run method, wrapping
 * either the parsed JSON or the exception in a ResponseResult.
 */
package com.welritor.android.www.erpapi;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.x.JsonNodeCallback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ERPAPICallback extends JsonNodeCallback {
    @Override
    public void onSuccess(JsonNode jsonNode, Call call, Response response) {
        run(new ResponseResult(jsonNode));
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        run(new ResponseResult(e));
    }

    public abstract void run(ResponseResult result);
}
