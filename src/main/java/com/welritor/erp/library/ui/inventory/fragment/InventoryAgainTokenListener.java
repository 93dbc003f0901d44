/*
 * Token listener that builds the request token by resolving the recount fragment's cookie through
 * the shared FacadeResolver instance. The cookie is read again on every call.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.facade.FacadeResolver;

class InventoryAgainTokenListener implements RCPProtocol.TokenListener {
    final InventoryAgainFragment fragment;

    InventoryAgainTokenListener(InventoryAgainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String createToken() {
        return FacadeResolver.getInstance().resolve(fragment.cookie);
    }
}
