/*
 * Forwards cache-login results to ServerConnector: success hands the cookie on as the ready
 * session key, and both failure kinds become error text with different prefixes.
 */
package com.welritor.erp.library.auth;

class LoginCallbackAdapter implements LoginListener {
    final ServerConnector owner;

    LoginCallbackAdapter(ServerConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String cookie) {
        owner.onSessionReady(cookie);
    }

    @Override
    public void onLoginFailed(String error, String errorMessage) {
        owner.onError("账号登陆异常:" + errorMessage);
    }

    @Override
    public void onError(String error, String errorMessage) {
        owner.onError("应用服务器连接异常:" + errorMessage);
    }
}
