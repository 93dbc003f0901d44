/*
 * RMConnect variant that never reports a server-side error and posts its parameters in an encoding
 * chosen by their runtime type. A Map becomes a form body, a String becomes a JSON body, and
 * anything else is serialised by Kryo together with its class. URL, tag and optional max-stale
 * cache control are applied as in RMConnect, and response parsing is inherited.
 */
package com.welritor.android.network.request;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

public class NormalConnect extends RMConnect {
    /**
     * Returning null makes ConnectManager.handleResponse parse every 2xx response as a success, so
     * the auth-retry path never starts for this class.
     */
    @Override
    protected String formatResponseError(Response response) {
        return null;
    }

    @Override
    protected Request.Builder onCreateRequestBuilder() {
        String URL = message.protocol.getUrl();
        Object data = message.protocol.getParams();
        final RequestBody request_body;
        if (data instanceof Map) {
            FormBody.Builder builder = new FormBody.Builder();
            // The cast is unchecked, so every key and value must be a String.
            Map<String, String> params = (Map<String, String>) data;
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entity : params.entrySet()) {
                    builder.add(entity.getKey(), entity.getValue());
                }
            }
            request_body = builder.build();
        } else if (data instanceof String) {
            request_body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data == null ? "" : data.toString());
        } else {
            final Object params = data;
            request_body = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("text/x-markdown; charset=utf-8");
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    // The object is serialised each time writeTo runs. writeClassAndObject records
                    // the class, so the reader needs no type hint. Output starts on a 2048-byte
                    // buffer and, with a maximum of -1, grows without limit; toBytes returns only
                    // the written bytes.
                    Kryo kryo = new Kryo();
                    byte[] buffer = new byte[2048];
                    Output output = new Output(buffer, -1);
                    kryo.writeClassAndObject(output, params);
                    byte[] bytes = output.toBytes();
                    sink.write(bytes);
                }
            };
        }
        Request.Builder builder = new Request.Builder();
        builder.url(URL);
        builder.addHeader("Charset", "UTF-8");
        if (this.tag != null) {
            builder.tag(this.tag);
        }
        // With a positive cacheSecond a cached answer up to that many seconds stale is accepted;
        // otherwise the request goes to the network.
        if (this.cacheSecond > 0) {
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            CacheControl cache = cacheBuilder.maxStale(this.cacheSecond, TimeUnit.SECONDS).build();
            builder.cacheControl(cache);
        }
        builder.post(request_body);
        return builder;
    }

    /**
     * Passes null initiator, message and delegate to RMConnect. onCreateRequestBuilder reads
     * message.protocol, so a message must be present before a request is built.
     */
    protected NormalConnect() {
        super(null, null, null);
    }
}
