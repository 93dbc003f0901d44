/*
 * Supplies the token for ServerConnector's queries by resolving the owner's appKey through
 * FacadeResolver whenever createToken is called.
 */
package com.welritor.erp.library.auth;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.facade.FacadeResolver;

class TokenProvider implements RCPProtocol.TokenListener {
    final ServerConnector owner;

    TokenProvider(ServerConnector owner) {
        this.owner = owner;
    }

    @Override
    public String createToken() {
        return FacadeResolver.getInstance().resolve(owner.appKey);
    }
}
