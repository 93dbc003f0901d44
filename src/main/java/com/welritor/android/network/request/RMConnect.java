/*
 * Generic Connect that posts a protocol's parameters as a form for a Map, or as Java-serialised
 * bytes for anything else. It parses the reply with whatever IParser the Message carries. Errors
 * signalled by the server are read from the response's Content-Type through the protocol. Parse
 * failures become a log or error message in the returned pair rather than an exception. The nested
 * Builder wraps protocol and parser into a Message and sets the tag and cache seconds.
 */
package com.welritor.android.network.request;

import android.util.Pair;

import com.welritor.android.log.FileLog;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.IParser;
import com.welritor.android.network.parser.ParserException;
import com.welritor.android.network.protocol.IProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;

public class RMConnect extends Connect<Connect.AckDelegate> {

    RMConnect(Class<?> connectInitiator, Message message, AckDelegate delegate) {
        super(connectInitiator, message, delegate);
    }

    /**
     * A negative count from hasResponseError means no error and yields null. Any count of zero or
     * more, including 0, is turned into error text, which ConnectManager treats as a failed
     * request.
     */
    @Override
    protected String formatResponseError(Response response) {
        String remoteAction = response.header("Content-Type", "");
        int errorCount = message.protocol.hasResponseError(remoteAction);
        return errorCount >= 0 ? message.protocol.parserResponseError(errorCount, remoteAction) : null;
    }

    /**
     * Returns (result, null) when parsing succeeds and (null, log) when it fails. Unlike
     * RCPConnect, this sets no compression flag on the parser.
     */
    @Override
    protected Pair<Message, Message> handleResponse(Response response) throws ConnectException {
        ResponseBody body = response.body();
        Message result = null;
        Message log = null;
        Message.MessageBuilder builder = new Message.MessageBuilder();
        try {
            builder.withProtocol(message.parser.parser(body));
            result = builder.build();
        } catch (ParserException e) {
            FileLog.e(e);
            if (BaseConnectManager.enableLog()) {
                try {
                    log = createResultLogMessage(e.getLog(), e.getMessage());
                } catch (Exception e1) {
                    FileLog.e(e1);
                    throw new ConnectException(101, e1);
                }
            } else {
                log = createErrorMessage("服务器返回结果解析解析错误!原因:" + e.getMessage());
            }
        }
        return new Pair<>(result, log);
    }

    @Override
    protected Request.Builder onCreateRequestBuilder() {
        String URL = message.protocol.getUrl();
        Object data = message.protocol.getParams();
        final RequestBody request_body;
        // A Map is sent as a URL-encoded form, and an empty map gives an empty form. Keys and
        // values must be Strings, because the cast is unchecked.
        if (data instanceof Map) {
            FormBody.Builder builder = new FormBody.Builder();
            Map<String, String> params = (Map<String, String>) data;
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, String> entity : params.entrySet()) {
                    builder.add(entity.getKey(), entity.getValue());
                }
            }
            request_body = builder.build();
        } else {
            final Object params = data;
            request_body = new RequestBody() {

                @Override
                public MediaType contentType() {
                    return MediaType.parse("text/x-markdown; charset=utf-8");
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    // writeObject needs params to be Serializable, or the call fails with an
                    // IOException from writeTo. The object is serialised again on every write.
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    new ObjectOutputStream(buffer).writeObject(params);
                    byte[] bytes = buffer.toByteArray();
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
     * Fields that are never set stay null or 0. A null tag selects the default tag, and a
     * cacheSecond of 0 means no cache control.
     */
    public static class Builder {

        private Class<?> connectInitiator;
        private IProtocol protocol;
        private IParser parser;
        private AckDelegate delegate;
        private String tag;
        private int cacheSecond;

        public Builder(Class<?> connectInitiator) {
            this.connectInitiator = connectInitiator;
        }

        public RMConnect build() {
            Message.MessageBuilder builder = new Message.MessageBuilder<>();
            Message message = builder.withProtocol(protocol).
                    withParser(parser).build();
            RMConnect connect = new RMConnect(connectInitiator, message, delegate);
            if (tag != null) {
                connect.setTag(tag);
            } else {
                connect.useDefaultTag();
            }
            connect.setCacheSecond(cacheSecond);
            return connect;
        }

        public Builder withCacheSecond(int cacheSecond) {
            this.cacheSecond = cacheSecond;
            return this;
        }

        public Builder withDelegate(AckDelegate delegate) {
            this.delegate = delegate;
            return this;
        }

        public Builder withParser(IParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder withProtocol(IProtocol protocol) {
            this.protocol = protocol;
            return this;
        }

        public Builder withTag(String tag) {
            this.tag = tag;
            return this;
        }

    }
}
