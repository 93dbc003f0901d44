/*
 * Holds the login logic shared by session-based facades. Subclasses supply the login parameters,
 * and createRequest sends them without a token and routes the reply through LoginListener.
 * validateLogin then stores the new session under this facade name.
 */
package com.welritor.erp.library.facade2;

import android.content.Context;
import android.os.Handler;

import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.Request;
import com.welritor.rcp.http.request.FacadeRequest;

import java.util.HashMap;

public abstract class SessionRequestBase extends RequestContextBase {
    public SessionRequestBase(Context context, String name) {
        super(context, name);
    }

    String loginErrorMessage(String error) {
        return "应用服务器超时,登录验证异常:" + error;
    }

    /**
     * Returns null for success and an error text otherwise; the relogin handlers treat only null
     * or empty as success. A null result, a null session from updateSession, or any exception
     * while storing the session counts as failure.
     */
    String validateLogin(HashMap<String, Object> result) {
        if (result == null) {
            return "应用服务器超时,登录验证异常";
        }
        else {
            try {
                String name = getName();
                SessionEntity session = FacadeSessionManager.getInstance().updateSession(name, result);
                if (session == null) {
                    return "应用服务器超时,登录验证异常";
                }

                return null;
            } catch (Exception e) {
                return "应用服务器超时,登录验证异常:" + e.getMessage();
            }
        }
    }

    @Override
    public Request createRequest(String requestUrl, Handler handler) {
        HttpRequestParams params = buildParams();
        // The token is null because this request is the one that obtains the session.
        return new FacadeRequest<Object>(requestUrl, params, null, new LoginListener(this, handler));
    }

    public abstract HttpRequestParams buildParams();

}
