/*
 * An okgo POST request built from an ERPProtocol. The constructor takes only the URL from the
 * protocol; no headers are copied. requestBody serializes the protocol's parameters the same way
 * ERPProtocol.createRequestBody does and installs the bytes with upRequestBody. generateRequest
 * adds a Content-Length header, then builds an okhttp3 POST from the stored headers, URL and tag.
 */
package com.welritor.android.www.erp;

import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.BodyRequest;
import com.lzy.okgo.utils.HttpUtils;
import com.lzy.okgo.utils.OkLogger;

import com.welritor.android.network.core.Serializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ERPRequest<T> extends BodyRequest<T, ERPRequest<T>> {
    private final ERPProtocol protocol;
    protected String method = "POST";

    public ERPRequest(ERPProtocol protocol) {
        super(protocol.getUrl());
        if (protocol==null) {
            throw new NullPointerException("ERPProtocol is null!");
        }else {
            this.protocol = protocol;
        }
    }

    @Override public Request generateRequest(RequestBody requestBody) {
        try {
            // contentLength may throw IOException. The failure is only logged, and the request is
            // then built without a Content-Length header.
            headers.put("Content-Length", String.valueOf(requestBody.contentLength()));
        } catch (IOException e) {
            OkLogger.e(e.getMessage());
        }

        Request.Builder requestBuilder = new Request.Builder();
        // Headers are copied before the body is attached. The URL and tag come from the base
        // request.
        HttpUtils.appendHeaders(requestBuilder, headers);

        requestBuilder.post(requestBody);
        return requestBuilder.url(url).tag(tag).build();
    }

    @Override
    public HttpMethod getMethod() {
        // Returns POST directly rather than reading the method field.
        return HttpMethod.POST;
    }

    public ERPRequest requestBody() {
        ByteArrayOutputStream byteArrayOutputStream= new ByteArrayOutputStream();
        Serializer serializer = null;
        GZIPOutputStream gzipOutputStream = null;
        // Zips only when isZip is true, which the base ERPProtocol never reports.
        if (protocol.isZip()) {
            try {
                gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                serializer = new Serializer(gzipOutputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            serializer=new Serializer(byteArrayOutputStream);
        }
        try {
            serializer.Serialse(protocol.getParams());
            // Closing the GZIP stream writes its trailer, so the byte array is read only after
            // this.
            if (gzipOutputStream != null) {
                gzipOutputStream.close();
            }
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        RequestBody body= RequestBody.create(MediaType.parse("application"),byteArrayOutputStream.toByteArray());
        // upRequestBody stores the body for the base class to use when building the call. The cast
        // returns the raw ERPRequest type.
        return (ERPRequest) upRequestBody(body);
    }
}
