/*
 * Re-authenticates a named facade through the generic facade client. auth builds a "login" message
 * from the cached login pair and sends it with FacadeClient. RetryAuthCallback then parses the
 * reply and calls checkSession to store the new session before resuming the request. Unlike
 * DbAuthHandler, it posts no failure notification and reports only through the delegate.
 */
package com.welritor.erp.library.facade;

import android.content.Context;
import android.util.Pair;

import com.welritor.android.ApplicationLoader;
import com.welritor.android.network.AuthTokenHandler;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.RetryAuthTokenDelegate;
import com.welritor.erp.library.RootApplication;
import com.welritor.erp.library.auth.AuthManager;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;

import java.util.HashMap;

public class FacadeAuthHandler implements AuthTokenHandler {
    final String facadeName;
    private Context context;

    public FacadeAuthHandler(Context context, String facadeName) {
        this.context = context;
        this.facadeName = facadeName;
    }

    /**
     * Null means success; RetryAuthCallback passes any non-null string to authFail as the failure
     * reason.
     */
    final String checkSession(String facadeName, HashMap<String, Object> params) {
        String errorMessage = null;
        if (params != null) {
            SessionEntity session = null;
            try {
                session = FacadeSessionManager.getInstance().updateSession(facadeName, params);
            } catch (Exception e) {
                return "应用服务器超时,登录验证异常:"+e.getMessage();
            }

            if (session == null) {
                errorMessage = "应用服务器超时,登录验证异常";
            }
        } else {
            errorMessage = "应用服务器超时,登录验证异常";
        }
        return errorMessage;
    }

    @Override
    public void auth(RetryAuthTokenDelegate callback) {
        // A null callback is rejected up front because every outcome is reported through it.
        if (callback == null) {
            throw new NullPointerException("令牌验证回调不能为空");
        }
        FacadesEntity facadesEntity = FacadeSessionManager.getInstance().getFacade(facadeName);
        if (facadesEntity != null) {
            Pair<String, String> loginInfo = facadesEntity.handleToken();
            if (loginInfo != null) {
                ApplicationLoader loader=RootApplication.loader;
                Message authMessage= AuthManager.buildAuthMessage("login",
                        AuthManager.buildLoginParams(ApplicationLoader.applicationContext,loginInfo.first,loginInfo.second),null);
                FacadeClient.requestFacade(context, authMessage, new RetryAuthCallback(this, callback), null);
            } else {
                callback.authFail("登录信息缓存丢失");
            }
        } else {
            callback.authFail("登录信息缓存丢失");
        }
    }
}
