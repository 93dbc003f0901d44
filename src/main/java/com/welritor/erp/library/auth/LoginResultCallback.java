/*
 * Handles the terminal server's reply to AuthManager.login. The reply's top-level JSON fields are
 * flattened into a map of strings, and a non-empty map means the credentials were accepted. In
 * that case the Android account is ensured, the user name and password are cached as the terminal
 * facade's token, and the map is stored as its session before onSuccess. Transport errors,
 * unparseable replies and local failures are reported through onLoginFailed under
 * "facade_terminal".
 */
package com.welritor.erp.library.auth;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.facade2.FacadeSessionManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginResultCallback implements BaseClient.Callback {

    final LoginListener listener;
    final String account;
    final String password;
    final boolean isGuest;

    LoginResultCallback(LoginListener loginlistener, String username, String password, boolean isGuest) {
        this.listener = loginlistener;
        this.account = username;
        this.password = password;
        this.isGuest = isGuest;
    }

    @Override
    public void onResult(Message requestMsg, Message error) {
        if (error == null) {
            // Assumes the request message's protocol is a string ResponseProtocol; its raw
            // response text is parsed below.
            ResponseProtocol<String> protocol = (ResponseProtocol<String>) requestMsg.protocol;
            String respData = protocol.getResponse();
            boolean ok = false;
            try {
                JSONObject resultObject = new JSONObject(respData);
                Iterator<String> ite = resultObject.keys();
                HashMap<String, Object> result = new HashMap<>();
                while (ite.hasNext()) {
                    String key = ite.next();
                    // getString turns numbers, nested objects and arrays into their string form,
                    // so {"a":1} gives the value "1" and every map value is a String.
                    String obj = resultObject.getString(key);
                    result.put(key, obj);
                }

                // An empty object "{}" counts as wrong credentials, the same as an unparseable
                // reply.
                if (result != null && result.size() > 0) {

                    // create account
                    ok = AuthManager.ensureAccount(account, password, isGuest);
                    if (!ok) {
                        if (listener != null) {
                            final String errorMsg = String.format("登录账号异常[%d]", 100);
                            listener.onLoginFailed("facade_terminal", errorMsg);
                        }
                        return;
                    }

                    // save token and session
                    ok = false;
                    try {
                        // The token is written first and the session only if that succeeded; a
                        // null session counts as failure.
                        ok = FacadeSessionManager.getInstance().setToken("facade_terminal", account, password);
                        if (ok) {
                            SessionEntity facadesEntity = FacadeSessionManager.getInstance().updateSession("facade_terminal", result);
                            ok = facadesEntity != null;
                        }
                    } catch (Exception ex) {
                        if (listener != null) {
                            listener.onLoginFailed("facade_terminal", ex.getMessage());
                        }
                    }

                    if (ok) {
                        //登录过程成功
                        if (listener != null) {
                            listener.onSuccess("facade_terminal");
                        }
                    } else {
                        if (listener != null) {
                            listener.onLoginFailed("facade_terminal", "登录成功,处理登录信息异常");
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onLoginFailed("facade_terminal", "登录失败,用户名或密码错误");
                    }
                }
            } catch (JSONException e) {
                if (listener != null) {
                    listener.onLoginFailed("facade_terminal", "登录失败,用户名或密码错误");
                }
            }
        } else {
            if (listener != null) {
                // A transport failure passes the error message's text straight to the listener.
                listener.onLoginFailed("facade_terminal", error.msg);
            }
        }
    }
}
