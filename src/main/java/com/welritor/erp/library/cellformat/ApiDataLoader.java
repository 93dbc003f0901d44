/*
 * Loads data for the shared data-select loader by sending a FacadeProtocol2 request through an
 * ErpApiClient that is built once per loader and bound to the cookie key. The response goes back
 * through a LoaderResultAdapter to the delegate that the base class passes in. Cancelling stops
 * the base loader first and then drops the pending connection requests tied to the loader's
 * context.
 */
package com.welritor.erp.library.cellformat;

import android.content.Context;

import com.welritor.android.www.XConnectionManager;
import com.welritor.erp.library.facade2.ErpApiClient;
import com.welritor.erp.library.protocol.FacadeProtocol2;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSteamBaseLoader;

public class ApiDataLoader extends DataSteamBaseLoader<FacadeProtocol2> {
    public final String cookieKey;
    /**
     * Created in the constructor with the same cookie key, so every request from this loader
     * shares that cookie.
     */
    private ErpApiClient client;

    public ApiDataLoader(Context context, String cookieKey) {
        super(context);
        this.cookieKey = cookieKey;
        this.client = new ErpApiClient(context, cookieKey);
    }

    @Override
    protected void sendLoadRequest(FacadeProtocol2 request, LoaderDelegate delegate) {
        // The adapter casts the client's raw result to RCPDataTable before passing it and any
        // exception to the delegate.
        client.sendDirect(request, new LoaderResultAdapter(this, delegate));
    }

    @Override
    public void cancel() {
        super.cancel();
        // Cancels by context, so other requests registered under the same context are dropped as
        // well.
        XConnectionManager.getInstance().cancelRequest(getContext());
    }

    @Override
    public String getCookieKey() {
        return cookieKey;
    }
}
