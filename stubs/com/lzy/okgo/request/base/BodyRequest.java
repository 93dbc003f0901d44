/*
 * Stand-in for com.lzy.okgo.request.base.BodyRequest (OkGo 3, not served): a request with a body:
 * the body given with upRequestBody, or else the params as a form.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.utils.HttpUtils;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    protected RequestBody requestBody;

    public BodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return (R) this;
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (requestBody != null) {
            return requestBody;
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
            }
        }
        return form.build();
    }

    @Override
    public okhttp3.Request generateRequest(RequestBody requestBody) {
        return HttpUtils.appendHeaders(new okhttp3.Request.Builder(), headers)
                .method(getMethod().name(), requestBody).url(urlWith(urlParams)).tag(tag).build();
    }
}
