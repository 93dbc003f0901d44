/*
 * Loads data for a DataSteamBaseLoader by sending an XProtocol request through the shared
 * XConnectionManager, tagged with a guid that belongs to this loader instance. Replies come back
 * through RequestCallback, which hands the delegate either a table or an error. cancel drops every
 * pending request under that guid.
 */
package com.welritor.erp.inventory.datasource;

import android.content.Context;

import com.welritor.android.www.XConnectionManager;
import com.welritor.android.www.x.XProtocol;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSteamBaseLoader;

public class InventoryDataLoader extends DataSteamBaseLoader<XProtocol> {
    private final int guid;

    public InventoryDataLoader(Context context) {
        super(context);
        // One guid per loader lets cancel target only this loader's requests.
        guid = XConnectionManager.getInstance().generateClassGuid();
    }


    @Override
    protected void sendLoadRequest(XProtocol data, LoaderDelegate delegate) {
        XConnectionManager.getInstance().sendXRequest(guid, data, new RequestCallback(this, delegate));
    }


    @Override
    public void cancel() {
        super.cancel();
        XConnectionManager.getInstance().cancelRequestsForGuid(guid);
    }

    @Override
    public String getCookieKey() {
        return null;
    }
}
