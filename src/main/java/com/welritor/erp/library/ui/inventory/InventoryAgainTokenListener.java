/*
 * Supplies the RCP protocol's token by passing the activity's cookie to the shared FacadeResolver.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.facade.FacadeResolver;

class InventoryAgainTokenListener implements RCPProtocol.TokenListener {
    final InventoryAgainActivity activity;

    InventoryAgainTokenListener(InventoryAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public String createToken() {
        // The cookie is read from the activity on every call, so each token reflects its value at
        // that moment.
        return FacadeResolver.getInstance().resolve(activity.cookie);
    }
}
