/*
 * Base for login requests bound to a facade name. Subclasses supply request parameters, and
 * createRequest wraps them in a retrying request whose listener validates the reply. Each outcome
 * becomes an error text, or null on success, for the caller's handler.
 */
package com.welritor.erp.library.facade2;

import android.content.Context;
import android.os.Handler;

import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Request;

import java.util.HashMap;

public abstract class LoginRequest extends RequestContextBase {

    public LoginRequest(Context context, String facadeName) {
        super(context, facadeName);

    }

    String loginErrorMessage(String error) {
        return "应用服务器超时,登录验证异常:" + error;
    }

    /**
     * Returns null only when updateSession stores the map as a session; a null map, an unknown
     * facade or an exception gives an error text, with the exception message appended.
     */
    String validateLogin(HashMap<String, Object> hashMap) {
        if (hashMap == null) {
            return "应用服务器超时,登录验证异常";
        }
        boolean ok = false;
        try {
            String facadeName = getName();
            SessionEntity entity = FacadeSessionManager.getInstance().updateSession(facadeName, hashMap);
            ok = entity != null;
        } catch (Exception e) {
            return "应用服务器超时,登录验证异常:" + e.getMessage();
        }
        return ok ? null : "应用服务器超时,登录验证异常";
    }

    /**
     * The handler h receives the validation result from ResponseListener.
     */
    @Override
    public Request createRequest(String tag, Handler h) {
        HttpRequestParams httpRequestParams = buildParams();
        return new StringRetryRequest(httpRequestParams,
                new ResponseListener(this, h));
    }

    public abstract HttpRequestParams buildParams();

}
