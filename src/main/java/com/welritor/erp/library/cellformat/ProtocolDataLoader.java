/*
 * Loads data for the shared data-select loader by sending an ERPAPIProtocol request through a
 * cookie-bound ErpApiClient. The client is asked to parse the response as an RCPDataTable, which a
 * ProtocolResultAdapter hands to the base class's delegate. Cancelling stops the base loader and
 * then this client's own requests, leaving other clients untouched.
 */
package com.welritor.erp.library.cellformat;

import android.content.Context;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.erpapi.ERPAPIProtocol;
import com.welritor.erp.library.facade2.ErpApiClient;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSteamBaseLoader;

public class ProtocolDataLoader extends DataSteamBaseLoader<ERPAPIProtocol> {
    public final String cookieKey;
    private ErpApiClient client;

    public ProtocolDataLoader(Context context, String cookieKey) {
        super(context);
        this.cookieKey = cookieKey;
        this.client = new ErpApiClient(context, cookieKey);
    }

    @Override
    protected void sendLoadRequest(ERPAPIProtocol request, LoaderDelegate delegate) {
        // Passes RCPDataTable.class as the expected response type, and the adapter casts to that
        // same type.
        client.sendProtocol(request, new ProtocolResultAdapter(this, delegate), RCPDataTable.class, true);
    }

    @Override
    public void cancel() {
        super.cancel();
        // The client is set in the constructor, so this check only matters if cancel runs while
        // construction is unfinished.
        if (client != null) {
            client.cancelRequests();
        }
    }

    @Override
    public String getCookieKey() {
        return cookieKey;
    }
}
