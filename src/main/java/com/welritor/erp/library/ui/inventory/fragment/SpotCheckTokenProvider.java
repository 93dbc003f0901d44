/*
 * Token listener that resolves the spot-check fragment's cookie through the shared FacadeResolver
 * instance, reading the cookie again on every token request.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.facade.FacadeResolver;

class SpotCheckTokenProvider implements RCPProtocol.TokenListener {
    final InventorySpotCheckFragment fragment;

    SpotCheckTokenProvider(InventorySpotCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String createToken() {
        return FacadeResolver.getInstance().resolve(fragment.cookie);
    }
}
