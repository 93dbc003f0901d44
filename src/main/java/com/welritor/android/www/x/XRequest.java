/*
 * Builds a POST okhttp request for an XProtocol's URL. It sets Content-Length from the body before
 * adding headers, URL and tag.
 */
package com.welritor.android.www.x;

import com.welritor.android.www.okgo.request.BaseBodyRequest;
import com.welritor.android.www.okgo.request.PostRequest;
import com.welritor.android.www.okgo.utils.HttpUtils;
import com.welritor.android.www.okgo.utils.OkLogger;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;

public class XRequest extends BaseBodyRequest<PostRequest> {
    protected String method = "POST";

    public XRequest(XProtocol protocol) {
        super(protocol.getUrl());
    }

    @Override
    public Request generateRequest(RequestBody requestBody) {
        try {
            // If the length cannot be read, the IOException is logged and the request is built
            // without this header being set here.
            headers.put("Content-Length", String.valueOf(requestBody.contentLength()));
        } catch (IOException e) {
            OkLogger.e(e);
        }

        return HttpUtils.appendHeaders(headers).post(requestBody).url(url).tag(tag).build();
    }
}
