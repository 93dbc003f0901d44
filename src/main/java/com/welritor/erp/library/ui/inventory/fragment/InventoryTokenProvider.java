/*
 * Same token source as InventoryTokenListener: createToken resolves the fragment's current cookie
 * with FacadeResolver each time it is called.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.facade.FacadeResolver;

class InventoryTokenProvider implements RCPProtocol.TokenListener {
    final InventoryFragment fragment;

    InventoryTokenProvider(InventoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String createToken() {
        return FacadeResolver.getInstance().resolve(fragment.cookie);
    }
}
