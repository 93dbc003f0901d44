/*
 * Turns the result of a login request into one message for a Handler. Following validateLogin's
 * contract, obj is null when the login succeeded and holds an error text otherwise.
 */
package com.welritor.erp.library.facade2;

import android.os.Handler;
import android.os.Message;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

import java.util.HashMap;

class LoginListener extends Listener<Object> {
    final SessionRequestBase owner;
    final Handler handler;

    LoginListener(SessionRequestBase owener, Handler handler) {
        this.owner = owener;
        this.handler = handler;
    }

    @Override
    public void onError(NetroidError error) {
        // what is 0 on both paths; the relogin handlers read only obj.
        Message message = Message.obtain(handler, 0, owner.loginErrorMessage(error.getMessage()));
        message.sendToTarget();
    }

    @Override
    public void onSuccess(Object response) {
        // A response of any other type becomes null, and validateLogin reports that as a failed
        // login.
        HashMap<String, Object> result = response instanceof HashMap ? (HashMap<String, Object>) response : null;
        Message message = Message.obtain(handler, 0, owner.validateLogin(result));
        message.sendToTarget();
    }
}
