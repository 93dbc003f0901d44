/*
 * Login request whose arguments come from the cached login parameters of AuthManager, sent under
 * handler name "MobileUserRegister" with query type "TerminalLogin".
 */
package com.welritor.erp.library.facade2;

import android.content.Context;

import com.welritor.erp.library.auth.AuthManager;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

public class TerminalLoginRequest extends LoginRequest {

    public TerminalLoginRequest(Context activity, String facadeName) {
        super(activity, facadeName);

    }

    @Override
    public HttpRequestParams buildParams() {
        HashMap<String, String> loginParam = AuthManager.buildCachedLoginParams(getContext());
        return new HttpRequestParams("MobileUserRegister", "TerminalLogin", loginParam);
    }

}
