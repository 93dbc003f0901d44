/*
 * An ERPProtocol bound to a facade key that supplies its own token. createToken asks
 * FacadeResolver for the token of that key, and the constructor registers the instance as its own
 * TokenDelegate. createDefault builds one for "facade_app". createForKey looks up the key's url
 * and returns null when it is empty.
 */
package com.welritor.erp.library.protocol;

import android.text.TextUtils;

import com.welritor.android.www.erp.ERPProtocol;
import com.welritor.erp.library.facade.FacadeResolver;
import com.welritor.erp.library.facade.FacadeUrls;

public class FacadeProtocol2 extends ERPProtocol implements ERPProtocol.TokenDelegate {

    private final String facadeKey;

    public FacadeProtocol2(String facadeKey, String apiUrl, String method, String requestName, Object params) {
        super(apiUrl, method, requestName, params);
        this.facadeKey = facadeKey;
        withToken(this);
    }

    public static final FacadeProtocol2 createDefault(String method, String requestName, Object params) {
        // Unlike createForKey, an empty url is passed to the constructor here instead of producing
        // null.
        String apiUrl = FacadeUrls.getRequestUrl("facade_app");
        FacadeProtocol2 rcpProtocol = new FacadeProtocol2("facade_app", apiUrl, method, requestName, params);
        rcpProtocol.withToken(rcpProtocol);
        return rcpProtocol;
    }

    public static final FacadeProtocol2 createForKey(String facadeKey, String method, String requestName, Object params) {
        String apiUrl = FacadeUrls.getRequestUrl(facadeKey);
        if (TextUtils.isEmpty(apiUrl)) {
            return null;
        }
        FacadeProtocol2 rcpProtocol = new FacadeProtocol2(facadeKey, apiUrl, method, requestName, params);
        rcpProtocol.withToken(rcpProtocol);
        return rcpProtocol;
    }

    @Override
    public String createToken() {
        return FacadeResolver.getInstance().resolve(facadeKey);
    }
}
