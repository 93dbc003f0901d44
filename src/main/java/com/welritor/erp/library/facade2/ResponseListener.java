/*
 * Turns a login response into one handler message with what 0. On success the body is parsed into
 * a map and validated by the login request, so obj is null or an error text. Network errors post
 * the error text built from the error message.
 */
package com.welritor.erp.library.facade2;

import android.os.Handler;
import android.os.Message;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.utils.JsonUtil;

import java.util.HashMap;

class ResponseListener extends Listener {
    final LoginRequest host;
    final Handler handler;

    ResponseListener(LoginRequest loginRequest, Handler handler) {
        this.host = loginRequest;
        this.handler = handler;
    }

    public void handleResult(String response) {
        HashMap<String, Object> hashMap = JsonUtil.fromJson(response, new HashMapTypeToken(this));
        Message.obtain(handler, 0, host.validateLogin(hashMap)).sendToTarget();
    }

    @Override
    public void onError(NetroidError error) {
        Message.obtain(handler, 0, host.loginErrorMessage(error.getMessage
                ())).sendToTarget();
    }

    @Override
    public void onSuccess(Object result) {
        // Assumes the successful result is the response body as a String.
        handleResult((String) result);
        return;
    }
}
