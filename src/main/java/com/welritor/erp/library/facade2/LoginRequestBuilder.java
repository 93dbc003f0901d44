/*
 * Builds the parameters for the facade login that renews a session after a timeout. The database
 * number and credentials come from the stored facade entry for this name.
 */
package com.welritor.erp.library.facade2;

import android.content.Context;
import android.util.Pair;

import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.rcp.http.HttpRequestParams;

import java.util.HashMap;

public class LoginRequestBuilder extends SessionRequestBase{
    public LoginRequestBuilder(Context context, String facade) {
        super(context, facade);
    }

    @Override
    public HttpRequestParams buildParams() {
        Context context = getContext();
        String name = getName();
        FacadeSessionManager manager = FacadeSessionManager.getInstance();
        FacadesEntity facade = manager.getFacade(name);

        // By its use here, first is the user code and second is the password. Both go out as plain
        // request parameters together with ClientType Android.
        Pair<String, String> pair = facade.handleToken();
        HashMap<String, String> params = new HashMap<>();

        params.put("dbNumber", facade.getDbNumber());
        params.put("userCode", pair.first);
        params.put("pwd", pair.second);
        params.put("ClientType", "Android");

        return new HttpRequestParams("login", "login", params);
    }
}
