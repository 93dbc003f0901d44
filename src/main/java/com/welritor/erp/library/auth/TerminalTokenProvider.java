/*
 * Supplies the token for AuthManager's terminal requests by resolving "facade_terminal" through
 * FacadeResolver each time a token is asked for.
 */
package com.welritor.erp.library.auth;

import com.welritor.erp.library.facade.FacadeProtocol2;
import com.welritor.erp.library.facade.FacadeResolver;

final class TerminalTokenProvider implements FacadeProtocol2.TokenProvider {

    @Override
    public String createToken() {
        return FacadeResolver.getInstance().resolve("facade_terminal");
    }

}
