/*
 * Loads one page of table data by executing a CloudRequests.RequestBuilder and turning the JSON
 * reply into an RCPDataTable for the LoaderDelegate. The reply node's text is parsed as a separate
 * JSON document with the mapper from JacksonMapper.getInstance(). A request error or a parse
 * failure reaches the delegate with a null table. Each request carries the loader's classGuid.
 * cancel clears the base state and asks the connection manager to cancel requests for the loader's
 * Context.
 */
package com.welritor.erp.library.ui.components.DataSelect.v2.Api;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.welritor.android.io.json.JacksonMapper;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.XConnectionManager;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.cloud.CloudRequests;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSteamBaseLoader;

import java.text.SimpleDateFormat;

public class DataStreamLoaderForApi extends DataSteamBaseLoader<CloudRequests.RequestBuilder> {
    public final String cookieKey;
    /**
     * Generated once in the constructor and passed with every request this loader executes.
     */
    public final int classGuid;

    public DataStreamLoaderForApi(Context context, String cookieKey) {
        super(context);
        this.cookieKey = cookieKey;
        classGuid = XConnectionManager.getInstance().generateClassGuid();
    }

    @Override
    public void cancel() {
        super.cancel();
        // Cancellation is keyed by the loader's Context, not by classGuid.
        XConnectionManager.getInstance().cancelRequest(getContext());
    }

    @Override
    public String getCookieKey() {
        return cookieKey;
    }

    @Override
    protected void sendLoadRequest(CloudRequests.RequestBuilder builder, final LoaderDelegate delegate) {
        // Only the delegate is called here; this loader's loading and failure flags are left for
        // loadSuccess or loadFail to set.
        builder.execute(classGuid, new ERPDelegate<JsonNode>() {
            @Override
            public void run(JsonNode result, Exception error) {
                if (error == null) {
                    try {
                        // The mapper is configured on every reply before use: fields bind at any
                        // visibility, and dates use the pattern below.
                        ObjectMapper objectMapper = JacksonMapper.getInstance();
                        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                        objectMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
                        objectMapper.setDateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
                        // The result node carries the table as a text value, so that string is
                        // parsed again into an RCPDataTable.
                        String json = result.asText();
                        RCPDataTable table = objectMapper.readValue(json, RCPDataTable.class);
                        delegate.run(table, null);
                    } catch (Exception e) {
                        // Any parse or mapping failure goes to the delegate as the error, with a
                        // null table.
                        delegate.run(null, e);
                    }
                } else {
                    delegate.run(null, error);
                }
            }
        });
    }
}
