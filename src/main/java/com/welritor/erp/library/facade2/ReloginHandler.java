/*
 * Receives the outcome of the relogin that RetryFacadeRequest starts on a timeout, then either
 * replays the original request or fails it.
 */
package com.welritor.erp.library.facade2;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welritor.erp.library.RootApplication;
import com.welritor.rcp.http.ErrorType;
import com.welritor.rcp.http.HttpRequestParams;
import com.welritor.rcp.http.IRequestToken;
import com.welritor.rcp.http.NetroidError;
import com.welritor.rcp.http.RequestSingleton;

class ReloginHandler extends Handler {
    final RetryFacadeRequest request;

    ReloginHandler(RetryFacadeRequest request) {
        this.request = request;
    }

    @Override
    public void handleMessage(Message msg) {
        Object result = msg.obj;
        String message = result == null ? null : result.toString();
        // A null or empty obj means validateLogin accepted the new session. Any other value is the
        // error text, and it is delivered through deliverErrorDirectly, which skips the timeout
        // check so no new login starts.
        if (TextUtils.isEmpty(message)) {
            //登录成功,继续执行之前请求
            HttpRequestParams params = request.getHttpRequestParams();
            IRequestToken requestToken = request.getRequestToken();
            RequestSingleton singleton = RequestSingleton.getInstance(RootApplication.loader
                    .applicationContext);
            // The copy gets null as its request context, so if it times out again,
            // RetryFacadeRequest delivers the error instead of logging in once more. This allows
            // at most one relogin per original request, and the same listener receives the final
            // result.
            RetryFacadeRequest newRequest = new RetryFacadeRequest(request.getUrl(), params, requestToken, null, request
                    .getListener());
            singleton.addToRequestQueue(newRequest);
        }
        else {
            // 失败，去掉登录环节
            request.deliverErrorDirectly(new NetroidError(ErrorType.NETWORK, "超时重新登录异常:" + message));
        }
    }
}
