/*
 * Older RCPProtocol variant tied to a facade key. create looks up the key's url, builds the
 * protocol and registers it as its own token listener. createToken then returns the token
 * FacadeResolver gives for that key. The constructor is package-private, so outside code goes
 * through create.
 */
package com.welritor.erp.library.protocol;

import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.facade.FacadeResolver;
import com.welritor.erp.library.facade.FacadeUrls;

@Deprecated
public class RcpProtocol extends RCPProtocol implements RCPProtocol.TokenListener {

    private final String facadeKey;

    RcpProtocol(String facadeKey, String apiUrl, String method, String requestName, Object params) {
        super(apiUrl, method, requestName, params);
        this.facadeKey = facadeKey;
    }

    public static final RcpProtocol create(String facadeKey, String method, String requestName, Object params) {
        // Unlike FacadeProtocol2.createForKey, an empty url is not checked here.
        String apiUrl = FacadeUrls.getRequestUrl(facadeKey);
        RcpProtocol rcpProtocol = new RcpProtocol(facadeKey, apiUrl, method, requestName, params);
        rcpProtocol.withToken(rcpProtocol);
        return rcpProtocol;
    }

    @Override
    public String createToken() {
        return FacadeResolver.getInstance().resolve(facadeKey);
    }
}
