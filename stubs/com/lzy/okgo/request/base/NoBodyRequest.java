/*
 * Stand-in for com.lzy.okgo.request.base.NoBodyRequest (OkGo 3, not served): a request without
 * body, whose params go into the url's query.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.utils.HttpUtils;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.RequestBody;

public abstract class NoBodyRequest<T, R extends NoBodyRequest> extends Request<T, R> {

    public NoBodyRequest(String url) {
        super(url);
    }

    @Override
    protected RequestBody generateRequestBody() {
        return null;
    }

    @Override
    public okhttp3.Request generateRequest(RequestBody requestBody) {
        LinkedHashMap<String, List<String>> query = new LinkedHashMap<>(params.urlParamsMap);
        query.putAll(urlParams);
        return HttpUtils.appendHeaders(new okhttp3.Request.Builder(), headers)
                .method(getMethod().name(), null).url(urlWith(query)).tag(tag).build();
    }
}
