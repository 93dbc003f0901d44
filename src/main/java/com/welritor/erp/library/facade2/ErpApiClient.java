/*
 * Wraps one ERP API base URL for JSON calls. sendProtocol builds a cloud request from a protocol
 * and tags it with this client's classGuid, and JsonResultCallback turns the JSON reply into the
 * requested type through parseJson before handing it to a Callback2. sendDirect goes through
 * ProtocolSender instead and passes the raw reply on through ResultCallbackAdapter. Every send
 * shares the classGuid and the weakly held Context, so cancelRequests can drop all of this
 * client's pending work at once.
 */
package com.welritor.erp.library.facade2;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.www.XConnectionManager;
import com.welritor.android.www.erpapi.ERPAPIProtocol;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.protocol.ProtocolSender;
import com.welritor.erp.library.cloud.CloudConfigCache;
import com.welritor.erp.library.cloud.CloudRequests.RequestBuilder;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;

public class ErpApiClient {
    public final String url;
    public final boolean useSsl;
    protected int classGuid;
    /**
     * Held weakly so a long-lived client does not keep an Activity alive; get() returns null once
     * the Context has been collected.
     */
    private WeakReference<Context> contextRef;

    public ErpApiClient(Context context, String url) {
        this.contextRef = new WeakReference<>(context);
        this.url = url;
        this.useSsl = CloudConfigCache.isErpApiKey(this.url);
        // Every request sent by this instance carries this guid, and cancelRequestsForGuid matches
        // on it.
        classGuid = XConnectionManager.getInstance().generateClassGuid();
    }

    /**
     * When asText is true, the node's text value is parsed as JSON, for example a string node that
     * holds {"a":1}. Otherwise the node itself is serialized and read back. The shared mapper is
     * reconfigured on each call, so dates must arrive as yyyy-MM-dd HH:mm:ss and fields are bound
     * whatever their visibility.
     */
    protected <T> T parseJson(JsonNode node, Class<T> type, boolean asText) throws JsonProcessingException {
        String json = asText ? node.asText() : node.toString();
        ObjectMapper mapper = JacksonMapper.getInstance();
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        mapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
        return mapper.readValue(json, type);
    }

    public void cancelRequests() {
        XConnectionManager.getInstance().cancelRequestsForGuid(classGuid);
        if (contextRef != null) {
            XConnectionManager.getInstance().cancelRequest(contextRef.get());
        }
    }


    /**
     * Same as the four-argument form with asList false, so the reply node is serialized rather
     * than read as text.
     */
    public <T> void sendProtocol(ERPAPIProtocol protocol, final Callback2<T> callback, Class<T> type) {
        sendProtocol(protocol, callback, type, false);
    }


    public <T> void sendProtocol(ERPAPIProtocol protocol, final Callback2<T> callback, Class<T> type, boolean asList) {
        RequestBuilder builder = new RequestBuilder(this.url);
        builder.applyProtocol(protocol);
        builder.execute(this.classGuid, new JsonResultCallback(this, type, asList, callback));
    }


    /**
     * When error is non-null, the adapters in this package always pass null as response.
     */
    public static interface Callback2<T> {

        void run(T response, Exception error);
    }


    /**
     * The reply is not parsed, so the raw response object reaches the callback. The Context handed
     * on may be null if it has already been collected.
     */
    public <T> void sendDirect(FacadeProtocol2 protocol, Callback2<T> callback) {
        Context context = contextRef.get();
        ProtocolSender.sendWithGuid(context, url, protocol, context, new ResultCallbackAdapter(this, callback));
    }
}
