/*
 * Supplies the request token for InventoryMenuActivity calls by resolving the activity's current
 * cookie through the FacadeResolver singleton on every createToken call.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.facade.FacadeResolver;

class InventoryMenuTokenListener implements RCPProtocol.TokenListener {
    final InventoryMenuActivity activity;

    InventoryMenuTokenListener(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public String createToken() {
        return FacadeResolver.getInstance().resolve(activity.cookie);
    }
}
