/*
 * Supplies the terminal login parameters for a relogin. They come from the login parameters that
 * AuthManager has cached for this context, not from a stored facade entry.
 */
package com.welritor.erp.library.facade2;

import android.content.Context;

import com.welritor.erp.library.auth.AuthManager;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

public class TerminalLoginBuilder extends SessionRequestBase {
    public TerminalLoginBuilder(Context context, String facade) {
        super(context, facade);
    }

    @Override
    public HttpRequestParams buildParams() {
        Context context = getContext();
        HashMap<String, String> params = AuthManager.buildCachedLoginParams(context);
        return new HttpRequestParams("MobileUserRegister", "TerminalLogin", params);
    }
}
