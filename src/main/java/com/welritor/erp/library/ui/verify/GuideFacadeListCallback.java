/*
 * Handles the network reply that lists facades for the facade-select panel, hiding the panel's
 * tools first. The first entry of a non-empty list is turned into a Bundle and loaded, an empty or
 * null list clears the selection, and an error's message is shown in its place.
 */
package com.welritor.erp.library.ui.verify;

import android.os.Bundle;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.ui.preference.AppFacadeListFragment;

import java.util.LinkedHashMap;
import java.util.List;

class GuideFacadeListCallback implements BaseClient.Callback {
    final BaseLoginGuideActivity.FacadeSelectPanel page;

    GuideFacadeListCallback(BaseLoginGuideActivity.FacadeSelectPanel page) {
        this.page = page;
    }

    @Override
    public void onResult(Message result, Message error) {
        page.setToolsVisible(false);
        if (error == null) {
            // The cast only checks ResponseProtocol; the element types are not checked until the
            // entries are used.
            ResponseProtocol<List<LinkedHashMap<String, String>>> message = (ResponseProtocol<List<LinkedHashMap<String, String>>>) result.protocol;
            List<LinkedHashMap<String, String>> facade = message.getResponse();
            // Only the first entry is used; for example, a reply with three facades loads
            // facade.get(0) and ignores the other two.
            if (facade != null && facade.size() > 0) {
                Bundle bundle = AppFacadeListFragment.buildFacadeBundle(facade.get(0));
                page.loadFacadeFromBundle(bundle);
            } else {
                page.setSelectedFacade("");
            }
        } else {
            page.setSelectedFacade(error.msg);
        }
    }
}
