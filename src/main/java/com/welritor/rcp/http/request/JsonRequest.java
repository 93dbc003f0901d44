/*
 * Base for requests whose body, when present, is a JSON string sent as UTF-8 under a fixed
 * "application/json; charset=utf-8" content type. hasBody and onCreateBody both depend only on
 * whether a body string was given. Parsing the reply is left to subclasses.
 */
package com.welritor.rcp.http.request;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidLog;
import com.welritor.rcp.http.NetworkResponse;
import com.welritor.rcp.http.Request;
import com.welritor.rcp.http.Response;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Json 请求
 */
public abstract class JsonRequest<T> extends Request<T> {
    private final String body;
    private static final String contentType = String.format("application/json; charset=%s", "utf-8");

    public JsonRequest(int method, String url, String body, Listener<T> listener) {
        super(method, url, listener);
        this.body = body;
    }

    public byte[] getBody() {
        byte[] bodyByte = null;
        try {
            // A null body string gives null bytes, which onCreateBody then skips.
            bodyByte = body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            NetroidLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", body, "utf-8");
        }
        return bodyByte;
    }

    /**
     * The JSON body is sent whenever one was set, even without params.
     */
    @Override
    public boolean hasBody() {
        return body != null;
    }

    @Override
    public void onCreateBody(OutputStream out) throws IOException {
        Map<String, String> params = getParams();
        // The body is written whenever one was set. Otherwise nothing is written.
        byte[] bodys = getBody();
        // With a null body, nothing is written to the stream.
        if (bodys != null) {
            out.write(bodys);
        }
    }

    @Override
    public String getBodyContentType() {
        return contentType;
    }

    @Override
    abstract protected Response<T> parseNetworkResponse(NetworkResponse response);

}
