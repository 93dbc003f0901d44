/*
 * Builds one HTTP POST from a protocol object (URL, parameters, error rules) and turns the reply
 * into a result message with a parser. The nested builder gathers protocol, parser, delegate,
 * cache time and tag, then sets the tag and cache time on the new connect. The request manager
 * calls onCreateRequestBuilder to get the request, formatResponseError to spot an error the server
 * reports inside a successful reply, and handleResponse to parse the body into a pair of result
 * and log messages.
 */
package com.welritor.android.network.request;

import android.util.Pair;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Output;
import com.welritor.android.log.FileLog;
import com.welritor.android.network.Message;
import com.welritor.android.network.parser.IParser;
import com.welritor.android.network.parser.ParserException;
import com.welritor.android.network.protocol.IProtocol;

import java.io.IOException;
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

public class RMRxConnect extends RxConnect {

    public static class Builder {
        private Class<?> initiator;
        private IParser parser;
        private IProtocol protocol;
        private RxAckDelegate delegate;
        private int cacheSecond;
        private String tag;

        public Builder(Class<?> initiator) {
            this.initiator = initiator;
        }

        /**
         * With no tag given, initTag joins the initiator class name and the random connect id with
         * '#'. A zero cache time, the default, adds no cache header.
         */
        public RMRxConnect build() {
            Message message = new Message.MessageBuilder().withProtocol(protocol).withParser(parser).build();
            RMRxConnect connect = new RMRxConnect(initiator, message, delegate);
            if (tag != null) {
                connect.setTag(tag);
            } else {
                connect.initTag();
            }
            connect.setCacheSecond(cacheSecond);
            return connect;
        }

        public Builder withCacheSecond(int cacheSecond) {
            this.cacheSecond = cacheSecond;
            return this;
        }

        public Builder withDelegate(RxAckDelegate delegate) {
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

    RMRxConnect(Class<?> initiator, Message<? extends IProtocol, ? extends IParser> message, RxAckDelegate delegate) {
        super(initiator, message, delegate);
    }

    /**
     * The protocol inspects the Content-Type value, which is empty when the header is absent. A
     * negative code means no error, so null is returned and the manager goes on to parse the body.
     * A zero or positive code goes back to the protocol to produce the error text.
     */
    @Override
    protected String formatResponseError(Response response) {
        String mime = response.header("Content-Type", "");
        int errorType = message.protocol.hasResponseError(mime);
        if (errorType >= 0) {
            return message.protocol.parserResponseError(errorType, mime);
        }
        return null;
    }

    /**
     * The parser's output goes into the protocol slot of a new message, the first element of the
     * pair. On a parse failure that element stays null and the second holds the reason.
     */
    @Override
    protected Pair<Message, Message> handleResponse(Response response) throws ConnectException {
        ResponseBody body = response.body();
        Message targetMessage = null;
        Message.MessageBuilder builder = new Message.MessageBuilder<>();
        Message logMessage = null;
        try {
            builder.withProtocol(message.parser.parser(body));
            targetMessage = builder.build();
        } catch (ParserException e) {
            FileLog.e(e);
            // With logging on, the log message carries the exception's raw text and message under
            // code 0. With it off, a fixed error text under the default code -2 is used. Only a
            // failure while building the log message escapes, as ConnectException with code 101.
            if (BaseConnectManager.enableLog()) {
                try {
                    logMessage = createResultLogMessage(e.getLog(), e.getMessage());
                } catch (Exception ex) {
                    FileLog.e(ex);
                    throw new ConnectException(101, ex);
                }
            } else {
                logMessage = createErrorMessage("服务器返回结果解析解析错误!原因:" + e.getMessage());
            }
        }
        return new Pair<>(targetMessage, logMessage);
    }

    /**
     * The runtime type of the params object picks the body: a Map becomes a URL-encoded form, a
     * String is sent as JSON text, and anything else goes to the Kryo branch.
     */
    @Override
    protected Request.Builder onCreateRequestBuilder() {
        final String url = message.protocol.getUrl();
        final Object params = message.protocol.getParams();
        RequestBody body;
        if (params instanceof Map) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            Map<String, String> paramsMap = (Map<String, String>) params;
            if (paramsMap != null && paramsMap.size() > 0) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
            }
            body = formBuilder.build();
        } else if (params instanceof String) {
            String paramsString = params == null ? "" : params.toString();
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramsString);
        } else {
            // any other params object is serialized with Kryo
            body = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("text/x-markdown; charset=utf-8");
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    // A new Kryo instance is made on every write. writeClassAndObject records the
                    // class with the object so the reader can rebuild its type. A null params
                    // object also lands here, since instanceof is false for null.
                    Kryo kryo = new Kryo();
                    // The 2048-byte buffer is only the starting size; Output grows it as needed.
                    byte[] buffer = new byte[2048];
                    Output output = new Output(buffer, -1);
                    kryo.writeClassAndObject(output, params);
                    sink.write(output.toBytes());
                }
            };
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.addHeader("Charset", "UTF-8");
        // The tag can then be read back from the built Request through OkHttp's tag API.
        if (tag != null) {
            builder.tag(tag);
        }
        // With a positive cacheSecond a cached answer with stale entries allowed up to that many
        // seconds is accepted; otherwise the request goes to the network.
        if (cacheSecond > 0) {
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            cacheBuilder.maxStale(cacheSecond, TimeUnit.SECONDS);
            builder.cacheControl(cacheBuilder.build());
        }
        // Every request from this class is a POST, whichever body branch was taken.
        builder.post(body);
        return builder;
    }
}
