/*
 * POST variant: the built request carries the collected headers, the form body, the url and the
 * tag.
 */
package com.welritor.android.www.okgo.request;

import com.welritor.android.www.okgo.utils.HttpUtils;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        return HttpUtils.appendHeaders(headers).post(requestBody).url(url).tag(tag).build();
    }
}
