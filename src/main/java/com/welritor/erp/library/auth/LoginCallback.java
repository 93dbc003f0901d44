/*
 * Handles the ERP server's reply to a login sent by LoginHelper. A transport error becomes
 * onError, and an empty or missing result means the credentials were rejected. A non-empty result
 * first caches the credentials as the facade token and then stores the result as the facade's
 * session before onSuccess is called. The facade key, user code and password are fixed at
 * construction so the asynchronous reply is tied back to the login that started it.
 */
package com.welritor.erp.library.auth;

import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;

import java.util.HashMap;

final class LoginCallback implements ERPDelegate<HashMap<String, Object>> {

    final LoginListener listener;
    final String facadeKey;
    final String userCode;
    final String password;

    LoginCallback(LoginListener loginlistener, String facadekey, String username, String password) {
        this.listener = loginlistener;
        this.facadeKey = facadekey;
        this.userCode = username;
        this.password = password;
    }

    public void onLoginResult(HashMap<String, Object> result, Exception error) {
        if (error == null) {
            // onLoginFailed is used only for an empty reply; every other failure goes to onError.
            if (result != null && result.size() > 0) {
                try {
                    // The token is written before the session; if writing it fails, the session is
                    // left untouched and an error is reported.
                    boolean ok = FacadeSessionManager.getInstance().setToken(facadeKey, userCode, password);
                    if (!ok) {
                        if (listener != null) {
                            this.listener.onError(facadeKey, "账户缓存更新失败");
                        }
                        return;
                    }

                    // A null SessionEntity counts as failure even though the server accepted the
                    // credentials.
                    SessionEntity facadesEntity = FacadeSessionManager.getInstance().updateSession(facadeKey, result);
                    ok = facadesEntity != null;
                    if (ok) {
                        //登录过程成功
                        if (listener != null) {
                            this.listener.onSuccess(facadeKey);
                        }
                    } else {
                        if (listener != null) {
                            this.listener.onError(facadeKey, "账户缓存更新失败");
                        }
                    }
                } catch (Exception ex) {
                    if (listener != null) {
                        // Exceptions from the session manager reach the listener with their own
                        // message.
                        this.listener.onError(facadeKey, ex.getMessage());
                    }
                }
            } else {
                if (listener != null) {
                    this.listener.onLoginFailed(facadeKey, "登录失败,用户名或密码错误");
                }
            }
        } else {
            if (listener != null) {
                this.listener.onError(facadeKey, "登录失败:" + error.getMessage());
            }
        }
    }

    @Override
    public void run(HashMap<String, Object> result, Exception error) {
        onLoginResult(result, error);
    }

}
