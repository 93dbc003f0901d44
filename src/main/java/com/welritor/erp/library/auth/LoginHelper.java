/*
 * Logs in to an ERP facade through XConnectionManager. loginFromCache reads the user name and
 * password cached as the facade's token. loginWithCredentials adds the facade's request URL,
 * database number and optional cloud app code. sendLoginRequest posts these as a "login"
 * ERPProtocol whose reply goes to LoginCallback. clearCaches drops the terminal and app sessions
 * and then reloads facades.
 */
package com.welritor.erp.library.auth;

import android.content.Context;
import android.util.Pair;

import com.welritor.android.www.XConnectionManager;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.android.www.erp.ERPProtocol;
import com.welritor.erp.library.cloud.CloudConfigCache;
import com.welritor.erp.library.db.entity.FacadesEntity;
import com.welritor.erp.library.facade.FacadeUrls;
import com.welritor.erp.library.facade2.FacadeSessionManager;

import java.util.HashMap;

public class LoginHelper {

    public static void clearCaches(Context context) {
        FacadeSessionManager.getInstance().removeSessions(new String[]{"facade_terminal", "facade_app"});
        CloudConfigCache.getInstance().loadFacades();
    }

    /**
     * loginlistener must not be null here, because both failure paths call it directly;
     * loginWithCredentials checks for null instead.
     */
    public static void loginFromCache(Context context, String facadekey, LoginListener loginlistener) {
        FacadesEntity facadesEntity = FacadeSessionManager.getInstance().getFacade(facadekey);
        if (facadesEntity == null) {
            loginlistener.onError(facadekey, "登录信息缓存丢失");
            return;
        }

        Pair<String, String> token = facadesEntity.handleToken();
        // A facade without a cached token reports the same cache-lost error as a missing facade.
        if (token == null) {
            loginlistener.onError(facadekey, "登录信息缓存丢失");
            return;
        }

        String username = token.first;
        String password = token.second;

        loginWithCredentials(context, facadekey, username, password, loginlistener);
    }

    public static void loginWithCredentials(Context context, String facadekey, String username, String password, LoginListener loginlistener) {
        FacadesEntity facadesEntity = FacadeSessionManager.getInstance().getFacade(facadekey);
        if (facadesEntity == null) {
            if (loginlistener != null) {
                loginlistener.onError(facadekey, "获取服务器配置缓存异常");
            }
            return;
        }

        // The URL comes from FacadeUrls for the key, not from the entity, which supplies only the
        // database number and attributes.
        String requestUrl = FacadeUrls.getRequestUrl(facadekey);
        String dbnumber = facadesEntity.getDbNumber();
        // A facade without a CLOUDAPPCODE attribute sends a null APPCODE.
        String cloudCode = facadesEntity.hasAttribute("CLOUDAPPCODE") ? facadesEntity.getAttribute("CLOUDAPPCODE") : null;

        LoginCallback callback = new LoginCallback(loginlistener, facadekey, username, password);
        sendLoginRequest(context, requestUrl, dbnumber, username, password, cloudCode, callback);
    }

    /**
     * delegate receives the reply map or an error. These keys are the ERP login field names, which
     * differ from the UserCode/PassWord set that AuthManager sends to the terminal server.
     */
    public static void sendLoginRequest(Context context, String requestUrl, String number, String username, String password, String appcode, ERPDelegate<HashMap<String, Object>> delegate) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("dbNumber", number);
        params.put("userCode", username);
        params.put("pwd", password);
        params.put("ClientType", "Android");
        params.put("APPCODE", appcode);

        ERPProtocol protocol = new ERPProtocol(requestUrl, "login", "login", params);
        XConnectionManager.getInstance().sendRequest(protocol, context, delegate);
    }

}
