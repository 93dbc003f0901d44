/*
 * Does the same relogin follow-up as ReloginHandler, but for StringRetryRequest. On success it
 * queues a fresh copy with the same parameters, listener and token; on failure it fails the
 * original request.
 */
package com.welritor.erp.library.facade2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welritor.erp.library.RootApplication;
import com.welritor.rcp.http.ErrorType;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.RequestSingleton;

class ReloginStringHandler extends Handler {
    final StringRetryRequest request;

    ReloginStringHandler(StringRetryRequest request) {
        this.request = request;
    }

    @Override
    public void handleMessage(Message msg) {
        Object result = msg.obj;
        String message = result == null ? null : result.toString();
        if (TextUtils.isEmpty(message)) {
            //登录成功,继续执行之前请求
            RequestSingleton singleton = RequestSingleton.getInstance(RootApplication.loader
                    .applicationContext);
            // The copy has no relogin handler and no cache key. A second timeout therefore reaches
            // the listener as an error, and the copy's cache key falls back to its URL.
            StringRetryRequest newRequest = new StringRetryRequest(request.params, request.getListener
                    ());
            // Without this, the copy would send an empty UserGuid.
            newRequest.withRequestToken(request.requestToken);
            singleton.addToRequestQueue(newRequest);
        }
        else {
            // 失败，去掉登录环节
            request.deliverErrorDirectly(new NetroidError(ErrorType.NETWORK, "超时重新登录异常:" + message));
        }
    }
}
