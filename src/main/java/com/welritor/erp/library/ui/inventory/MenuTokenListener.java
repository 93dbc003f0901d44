/*
 * Supplies a request token by resolving the activity's cookie through the shared FacadeResolver.
 * The field is read on each call, so a cookie changed later is used.
 */
package com.welritor.erp.library.ui.inventory;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.facade.FacadeResolver;

class MenuTokenListener implements RCPProtocol.TokenListener {
    final InventoryMenuActivity activity;

    MenuTokenListener(InventoryMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public String createToken() {
        return FacadeResolver.getInstance().resolve(activity.cookie);
    }
}
