/*
 * Handles the menu-configuration response for InventoryMenuActivity. A null response message is
 * the success path: the menu type is read from the request's protocol and applied; otherwise the
 * response text goes to onConfigLoaded.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;

class InventoryMenuLoadCallback implements BaseClient.Callback {
    final InventoryMenuActivity activity;

    InventoryMenuLoadCallback(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message request, Message response) {
        if (response == null) {
            activity.onConfigLoaded(false, null);
            // The result travels on request.protocol, which must be a ResponseProtocol holding a
            // String, or these casts throw.
            ResponseProtocol respProtocol = (ResponseProtocol) request.protocol;
            String menuType = (String) respProtocol.getResponse();
            activity.applyMenuType(menuType);
        } else {
            activity.onConfigLoaded(false, response.msg);
        }
    }
}
