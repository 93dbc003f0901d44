/*
 * Builds OkHttp POST requests from a Message's protocol and queues them through HttpManager, with
 * ResponseCallback handling the results. RCPProtocol messages get a body written by Serializer,
 * optionally gzip-compressed. Any other protocol sends form fields when params is a Map, or a
 * Kryo-encoded object otherwise. The request and requestFacade overloads differ only in how the
 * Context and tag are chosen and whether an AuthTokenHandler is supplied; the tag is what cancel
 * later matches. All public entry points pass a cache age of 0 and zip false.
 */
package com.welritor.android.network;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;
import com.welritor.android.log.FileLog;
import com.welritor.android.network.core.Serializer;
import com.welritor.android.network.parser.DefaultParser;
import com.welritor.android.network.parser.IParser;
import com.welritor.android.network.protocol.IProtocol;
import com.welritor.android.network.protocol.RCPProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * HTTP 客户端
 */
@Deprecated
public class FacadeClient extends BaseClient {

    /**
     * A shared parser that ResponseCallback falls back to when the message has no parser of its
     * own.
     */
    static final IParser defaultParser = new DefaultParser();

    /**
     * Form path: a Map becomes url-encoded fields via FormBody. Any other params object, including
     * null, is serialized with Kryo when OkHttp writes the body.
     */
    private static Request buildFormRequest(Message message, Object tag, int cacheSeconds, Callback callback) {
        Request request = null;

        final IProtocol protocol = message.protocol;
        final String url = protocol.getUrl();
        final Object params = protocol.getParams();

        RequestBody requestBody;
        if (params instanceof Map) {
            FormBody.Builder requestBuilder = new FormBody.Builder();

            // This cast assumes String keys and values; a non-String entry throws
            // ClassCastException when passed to add.
            Map<String, String> paramsMap = (Map<String, String>) params;
            // An empty map still produces a valid, empty form body.
            if ((paramsMap != null) && (paramsMap.size() > 0)) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    requestBuilder.add(entry.getKey(), entry.getValue());
                }
            }

            requestBody = requestBuilder.build();
        } else {
            final MediaType MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
            requestBody = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MEDIA_TYPE_MARKDOWN;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    // Serialization runs each time the body is written, so a retried request
                    // encodes params again. The 2048-byte buffer is only the starting size; Output
                    // grows it as needed.
                    Kryo kryo = new Kryo();
                    byte[] buffer = new byte[2048];
                    Output output = new Output(buffer, -1);
                    kryo.writeClassAndObject(output, params);
                    sink.write(output.toBytes());
                }
            };
        }

        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        requestBuilder.addHeader("Charset", "UTF-8");

        if (tag != null) {
            requestBuilder.tag(tag);
        }

        // With a positive cacheSeconds the request is answered only from cache, accepting entries
        // up to that many seconds stale. OkHttp then does not contact the network, and a cache
        // miss comes back as an unsuccessful response.
        if (cacheSeconds > 0) {
            CacheControl cacheControl = new CacheControl.Builder()
                    .maxStale(cacheSeconds, TimeUnit.SECONDS)
                    .onlyIfCached()
                    .build();
            requestBuilder.cacheControl(cacheControl);
        }

        requestBuilder.post(requestBody);

        request = requestBuilder.build();
        return request;
    }

    /**
     * RCP path: headers and cache control are set first, then params are serialized into memory
     * with Serializer, gzip-wrapped when zip is true, and posted as raw bytes. Each failure
     * reports a code -1 Message to the callback and returns null, which stops enqueueRequest. The
     * message carries a distinct number: 1100 for a missing content type, 1200 for gzip setup,
     * 1300 for serialization.
     */
    private static Request buildRcpRequest(Message message, Object tag, int cacheSeconds, boolean zip, Callback callback) {

        // This cast relies on enqueueRequest taking this path only for RCPProtocol.
        final RCPProtocol protocol = (RCPProtocol) message.protocol;
        final String url = protocol.getUrl();
        final Object params = protocol.getParams();


        final Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);

        requestBuilder.addHeader("Connection", "Keep-Alive");
        requestBuilder.addHeader("Charset", "UTF-8");

        if (tag != null) {
            requestBuilder.tag(tag);
        }

        if (cacheSeconds > 0) {
            final CacheControl cacheControl = new CacheControl.Builder()
                    .maxStale(cacheSeconds, TimeUnit.SECONDS)
                    .onlyIfCached()
                    .build();
            requestBuilder.cacheControl(cacheControl);
        }

        final String contentType = protocol.getContentType();
        // A content type is required because the zip flag is appended to it; for example, "x" with
        // zip becomes "x;zip=1;".
        if (TextUtils.isEmpty(contentType)) {
            if (callback != null) {
                Message clientException = new Message.MessageBuilder()
                        .withCode(-1)
                        .withMessage(String.format("服务器请求异常,错误代码:%d", 1100))
                        .build();
                callback.onResult(null, clientException);
            }
            return null;
        }

        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gos = null;
        final Serializer ss;
        if (zip) {
            requestBuilder.addHeader("Content-Type", contentType + ";zip=1;");
            try {
                // GZIPOutputStream writes its header on construction, which is why creating it can
                // throw IOException.
                gos = new GZIPOutputStream(baos);
                ss = new Serializer(gos);
            } catch (IOException e) {
                FileLog.e("welritor_requestFacade", e);
                if (callback != null) {
                    Message clientException = new Message.MessageBuilder()
                            .withCode(-1)
                            .withMessage(String.format("服务器请求异常,错误代码:%d", 1200))
                            .build();
                    callback.onResult(null, clientException);
                }
                return null;
            }
        } else {
            requestBuilder.addHeader("Content-Type", contentType + ";zip=0;");
            ss = new Serializer(baos);
        }

        try {
            ss.Serialse(params);
            // Closing baos does not finish the GZIPOutputStream wrapped around it, so the gzip
            // stream is finished explicitly before baos is closed.
            if (gos != null) {
                gos.finish();
            }
            baos.flush();
            baos.close();
        } catch (IOException e) {
            FileLog.e("welritor_requestFacade", e);
            if (callback != null) {
                Message clientException = new Message.MessageBuilder()
                        .withCode(-1)
                        .withMessage(String.format("服务器请求异常,错误代码:%d", 1300))
                        .build();
                callback.onResult(null, clientException);
            }
            return null;
        }

        final MediaType mediaType = MediaType.parse("application");
        // The finished bytes are taken now, so this body is fixed at build time, unlike the form
        // path, which serializes at write time.
        final RequestBody requestBody = RequestBody.create(mediaType, baos.toByteArray());

        final Request request = requestBuilder.post(requestBody).build();
        return request;
    }

    /**
     * A null request means buildRcpRequest has already reported the failure to the callback, so
     * nothing is queued. ResponseCallback keeps every argument so that a token retry can rebuild
     * and re-enqueue the same request.
     */
    static void enqueueRequest(Context context, Message message, Object tag, int cacheSeconds, boolean zip,
            final Callback callback, final AuthTokenHandler tokenHandler) {
        final IProtocol protocol = message.protocol;

        Request request = null;
        if (protocol instanceof RCPProtocol) {
            request = buildRcpRequest(message, tag, cacheSeconds, zip, callback);
        } else {
            request = buildFormRequest(message, tag, cacheSeconds, callback);
        }
        if (request == null) {
            return;
        }

        final IParser parser = message.parser;
        final ResponseCallback responseCallback = new ResponseCallback(callback, protocol, tokenHandler, context,
                message, tag, cacheSeconds, zip, parser);
        HttpManager.getInstance(context).enqueue(request, responseCallback);
    }

    /**
     * The cancel overloads use the same default tag as the matching request overloads: the
     * Activity, Context or Fragment itself. So cancel(x) stops requests started with request(x,
     * ...) or requestFacade(x, ...).
     */
    public static void cancel(Activity activity) {
        cancel(activity, activity);
    }

    public static void cancel(Context context) {
        cancel(context, context);
    }

    public static void cancel(Context context, Object tag) {
        HttpManager.getInstance(context).cancel(tag);
    }

    public static void cancel(Fragment fragment) {
        cancel(fragment.getActivity(), fragment);
    }

    /**
     * 使用Activity请求
     */
    public static void request(Activity activity, Message message, FacadeCallback callback) {
        request(activity, message, activity, callback);
    }

    /**
     * 使用Context请求
     */
    public static void request(Context context, Message message, FacadeCallback callback) {
        request(context, message, context, callback);
    }

    /**
     * 通用的请求，指定Context和Tag
     */
    public static void request(Context context, Message message, Object tag, FacadeCallback callback) {
        // No AuthTokenHandler is passed, so an UNLOGIN reply goes straight to TokenRetryRunnable's
        // fallback, which calls onTokenTimeout for a FacadeCallback.
        enqueueRequest(context, message, tag, 0, false, callback, null);
    }

    /**
     * 使用Fragment请求
     */
    public static void request(Fragment fragment, Message message, FacadeCallback callback) {
        // The Fragment is the tag and its Activity the Context, matching cancel(Fragment).
        request(fragment.getActivity(), message, fragment, callback);
    }


    public static void requestFacade(Activity activity, Message message, Callback callback, AuthTokenHandler tokenHandler) {
        requestFacade(activity, message, activity, callback, tokenHandler);
    }

    public static void requestFacade(Context context, Message message, Callback callback, AuthTokenHandler tokenHandler) {
        requestFacade(context, message, context, callback, tokenHandler);
    }

    public static void requestFacade(Context context, Message message, Object tag, Callback callback,
            AuthTokenHandler tokenHandler) {
        // With a tokenHandler, an UNLOGIN reply triggers auth and then one re-send of this
        // request.
        enqueueRequest(context, message, tag, 0, false, callback, tokenHandler);
    }

    public static void requestFacade(Fragment fragment, Message message, Callback callback, AuthTokenHandler tokenHandler) {
        requestFacade(fragment.getActivity(), message, fragment, callback, tokenHandler);
    }


    /**
     * A callback that also receives the token-timeout message when no AuthTokenHandler is
     * available to renew the login.
     */
    public interface FacadeCallback extends Callback {
        void onTokenTimeout(Message message);
    }

}
