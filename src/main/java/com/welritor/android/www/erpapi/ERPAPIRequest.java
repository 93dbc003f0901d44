/*
 * A POST request whose URL, headers and parameters come from an ERPAPIProtocol at construction.
 * generateRequest adds a Content-Length header taken from the body, logging rather than failing
 * when the length cannot be read. It then builds an okhttp3 POST with the URL and tag.
 */
package com.welritor.android.www.erpapi;

import com.welritor.android.www.okgo.request.BaseBodyRequest;
import com.welritor.android.www.okgo.request.PostRequest;
import com.welritor.android.www.okgo.utils.HttpUtils;
import com.welritor.android.www.okgo.utils.OkLogger;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

public class ERPAPIRequest extends BaseBodyRequest<PostRequest> {

    protected String method = "POST";

    public ERPAPIRequest(ERPAPIProtocol protocol) {
        super(protocol.createApiURL());
        headers(protocol.createHeaders());
        params(protocol.createParams());
    }

    @Override public Request generateRequest(RequestBody requestBody) {
        try {
            headers.put("Content-Length", String.valueOf(requestBody.contentLength()));
        } catch (IOException e) {
            OkLogger.e(e);
        }

        Request.Builder requestBuilder = HttpUtils.appendHeaders(headers);

        requestBuilder.post(requestBody);
        return requestBuilder.url(url).tag(tag).build();
    }

}
