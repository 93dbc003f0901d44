/*
 * Re-authenticates a named facade when its token needs renewal. auth looks up the cached facade
 * record and sends a login request through LoginHelper with the account number, the pair from
 * handleToken and an optional CLOUDAPPCODE attribute. It hands the reply to an ErpAuthCallback,
 * which calls checkSession back on this handler to store the new session and then either restores
 * the original request or fails it. Each failure path, here or in the callback, also posts
 * facadeAuthFailed with the facade name.
 */
package com.welritor.erp.library.facade;

import android.content.Context;
import android.util.Pair;

import com.welritor.android.core.NotificationCenter;
import com.welritor.android.network.AuthTokenHandler;
import com.welritor.android.network.RetryAuthTokenDelegate;
import com.welritor.erp.library.auth.LoginHelper;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.notification.NotificationIds;

import java.util.HashMap;

public class DbAuthHandler implements AuthTokenHandler {

    private Context context;
    final String facadeName;

    public DbAuthHandler(Context context, String facadeName) {
        this.context = context;
        this.facadeName = facadeName;
    }


    /**
     * Returns null when the session was stored, otherwise an error message. Null params, a null
     * session or a thrown exception each produce a message, and for the exception its text is
     * appended.
     */
    final String checkSession(String facadeName, HashMap<String, Object> params) {
        String errorMessage = null;
        if (params != null) {
            SessionEntity session = null;
            try {
                session = FacadeSessionManager.getInstance().updateSession(facadeName, params);
            } catch (Exception e) {
                return "应用服务器超时,登录验证异常:" + e.getMessage();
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
        if (callback == null) {
            throw new NullPointerException("令牌验证回调不能为空");
        }
        FacadesEntity facadesEntity = FacadeSessionManager.getInstance().getFacade(facadeName);
        if (facadesEntity != null) {
            String acctId = facadesEntity.getDbNumber();
            Pair<String, String> loginInfo = facadesEntity.handleToken();

            if (loginInfo != null) {
                // Stays null unless the facade record has the CLOUDAPPCODE attribute, and null is
                // passed on to the login request as is.
                String cloudAppCode = null;
                if (facadesEntity.hasAttribute("CLOUDAPPCODE")) {
                    cloudAppCode = facadesEntity.getAttribute("CLOUDAPPCODE");
                }
                String requestUrl = FacadeUrls.getRequestUrl(facadeName);
                LoginHelper.sendLoginRequest(context, requestUrl, acctId, loginInfo.first, loginInfo.second, cloudAppCode, new ErpAuthCallback(this, callback));
            } else {
                // A null login pair is reported as a failure instead of sending a login with no
                // credentials.
                callback.authFail("登录信息缓存丢失");
                NotificationCenter.getInstance().postNotificationName(NotificationIds.facadeAuthFailed, facadeName);
            }
        } else {
            callback.authFail("登录信息缓存丢失");
            NotificationCenter.getInstance().postNotificationName(NotificationIds.facadeAuthFailed, facadeName);
        }
    }
}
