/*
 * Supplies tokens for the menu fragment's RCP requests by resolving the fragment's facadeName
 * through the FacadeResolver singleton each time a token is asked for.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.facade.FacadeResolver;

class InventoryMenuTokenListener implements RCPProtocol.TokenListener {

    final InventoryMenuFragment fragment;

    InventoryMenuTokenListener(InventoryMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String createToken() {
        return FacadeResolver.getInstance().resolve(fragment.facadeName);
    }
}
