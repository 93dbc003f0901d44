/*
 * Connect that encodes a protocol's parameters with the project's Serializer, optionally
 * gzip-compressed, and parses the reply with a FacadeParser. onCreateRequestBuilder writes the
 * whole body into memory and marks compression with a suffix on the Content-Type. handleResponse
 * reads the reply's Content-Type to tell the parser whether the body is zipped. Server errors are
 * detected by the protocol from that header, and parse failures become a log or error message
 * rather than an exception. The nested Builder assembles instances and sets the tag, cache seconds
 * and zip flag.
 */
package com.welritor.android.network.request;

import android.text.TextUtils;
import android.util.Pair;

import com.welritor.android.log.FileLog;
import com.welritor.android.network.Message;
import com.welritor.android.network.core.Serializer;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.parser.ParserException;
import com.welritor.android.network.protocol.FacadeProtocol;
import com.welritor.android.network.protocol.RCPProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RCPConnect extends Connect<Connect.AckDelegate> {

    /**
     * Chooses only the request encoding; the compression of the response is taken from the
     * response's own header.
     */
    private boolean zip = false;

    RCPConnect(Class<?> connectInitiator, Message<FacadeProtocol, FacadeParser> message, AckDelegate delegate) {
        super(connectInitiator, message, delegate);
    }

    @Override
    protected String formatResponseError(Response response) {
        // A negative count from hasResponseError means no error and yields null. Zero or more is
        // turned into error text, which ConnectManager treats as a failed request.
        String remoteAction = response.header("Content-Type", "");
        int errorCount = message.protocol.hasResponseError(remoteAction);
        return errorCount >= 0 ? message.protocol.parserResponseError(errorCount, remoteAction) : null;
    }

    @Override
    protected Pair<Message, Message> handleResponse(Response response) throws ConnectException {
        String contentType = response.header("Content-Type", "");
        ResponseBody body = response.body();
        // Compression is detected by the substring "Zip=1;" anywhere in the Content-Type. A
        // missing header gives the empty default and counts as not zipped.
        boolean Zip = !TextUtils.isEmpty(contentType) && contentType.indexOf("Zip=1;") >= 0;
        Message result = null;
        Message log = null;
        Message.MessageBuilder builder = new Message.MessageBuilder<>();
        // The cast requires the Message to carry a FacadeParser, as the Builder's typed withParser
        // provides. setIsZip sets a flag on the parser itself before the body is read.
        FacadeParser parser = (FacadeParser) message.parser;
        parser.setIsZip(Zip);
        try {
            builder.withProtocol(parser.parser(body));
            result = builder.build();
        } catch (ParserException e) {
            FileLog.e(e);
            if (BaseConnectManager.enableLog()) {
                try {
                    log = createResultLogMessage(e.getLog(), e.getMessage());
                } catch (Exception e1) {
                    throw new ConnectException(101, e1);
                }
            } else {
                log = createErrorMessage("服务器返回结果解析错误!");
            }
        }
        return new Pair<>(result, log);
    }

    @Override
    protected Request.Builder onCreateRequestBuilder() throws ConnectException {
        String URL = message.protocol.getUrl();
        Object data = message.protocol.getParams();
        Request.Builder builder = new Request.Builder();
        builder.url(URL);
        builder.addHeader("Connection", "Keep-Alive");
        builder.addHeader("Charset", "UTF-8");
        if (this.tag != null) {
            builder.tag(this.tag);
        }
        // With a positive cacheSecond a cached answer up to that many seconds stale is accepted;
        // a cache miss goes to the server.
        if (this.cacheSecond > 0) {
            CacheControl.Builder cacheBuilder = new CacheControl.Builder();
            CacheControl cache = cacheBuilder.maxStale(this.cacheSecond, TimeUnit.SECONDS).build();
            builder.cacheControl(cache);
        }
        // The cast requires an RCPProtocol. An empty content type fails before any body is
        // written, and ConnectManager reports it as error 1000.
        String contentType = ((RCPProtocol) message.protocol).getContentType();
        if (TextUtils.isEmpty(contentType)) {
            throw new NullPointerException("请求服务器参数缺失");
        }
        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        final Serializer serializer;
        GZIPOutputStream gzip = null;
        // For example, a protocol content type T is sent as "T;zip=1;" when compressed and as
        // "T;zip=0;" otherwise.
        if (zip) {
            builder.addHeader("Content-Type", contentType + ";zip=1;");
            try {
                // Serializer writes into the gzip wrapper, which compresses into buffer.
                gzip = new GZIPOutputStream(buffer);
                serializer = new Serializer(gzip);
            } catch (IOException e) {
                throw new ConnectException(100, e);
            }
        } else {
            builder.addHeader("Content-Type", contentType + ";zip=0;");
            serializer = new Serializer(buffer);
        }
        try {
            // Serialisation happens now, while the builder is made, so the whole body is held in
            // memory. Any IOException becomes ConnectException 100.
            serializer.Serialse(data);
            if (gzip != null) {
                gzip.finish();
            }
            buffer.flush();
            // The GZIP stream is finished before buffer is closed, so the deflated data and gzip
            // trailer are in buffer.
            buffer.close();
        } catch (IOException e) {
            throw new ConnectException(100, e);
        }
        builder.post(RequestBody.create(MediaType.parse("application"), buffer.toByteArray()));
        return builder;
    }

    public void setZip(boolean zip) {
        this.zip = zip;
    }

    /**
     * Collects the parts of an RCPConnect and wraps the protocol and parser into a new Message
     * when build is called. zip defaults to false, and build checks none of the fields.
     */
    public static class Builder {

        private Class<?> connectInitiator;
        private RCPProtocol protocol;
        private FacadeParser parser;
        private AckDelegate delegate;
        private String tag;
        private int cacheSecond;
        private boolean zip = false;

        public Builder(Class<?> connectInitiator) {
            this.connectInitiator = connectInitiator;
        }

        /**
         * A missing tag falls back to the default tag; cacheSecond defaults to 0, meaning no
         * cache control.
         */
        public RCPConnect build() {
            Message.MessageBuilder builder = new Message.MessageBuilder<>();
            Message message = builder.withProtocol(protocol).
                    withParser(parser).build();
            RCPConnect connect = new RCPConnect(connectInitiator, message, delegate);
            if (tag != null) {
                connect.setTag(tag);
            } else {
                connect.useDefaultTag();
            }
            connect.setCacheSecond(cacheSecond);
            connect.setZip(zip);
            return connect;
        }


        /**
         * A value of 0 or less leaves the request without cache control.
         */
        public Builder withCacheSecond(int cacheSecond) {
            this.cacheSecond = cacheSecond;
            return this;
        }

        public Builder withDelegate(AckDelegate delegate) {
            this.delegate = delegate;
            return this;
        }

        public Builder withParser(FacadeParser parser) {
            this.parser = parser;
            return this;
        }

        public Builder withProtocol(RCPProtocol protocol) {
            this.protocol = protocol;
            return this;
        }

        public Builder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder withZip(boolean zip) {
            this.zip = zip;
            return this;
        }

    }
}
