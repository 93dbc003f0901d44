/*
 * Gives InventoryMenuActivity requests their token by passing the activity's cookie, as it is at
 * call time, to the FacadeResolver singleton.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.facade.FacadeResolver;

class InventoryMenuTokenProvider implements RCPProtocol.TokenListener {
    final InventoryMenuActivity activity;

    InventoryMenuTokenProvider(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public String createToken() {
        return FacadeResolver.getInstance().resolve(activity.cookie);
    }
}
