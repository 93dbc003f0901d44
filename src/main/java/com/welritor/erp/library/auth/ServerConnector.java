/*
 * Resolves which app server a session key should use and makes that session ready, reporting
 * progress to a Handler. requestWithSession either returns at once from a cached session that has
 * a token, or queries the server address using appKey's token. The reply comes back through
 * ServerAddressCallback to onServerResponse, which copies or saves the facade and token and may
 * log in from cache via LoginCallbackAdapter. The handler gets message codes: 0 ready with the
 * key, 1 error with text, 2 loading, 3 cancelled.
 */
package com.welritor.erp.library.auth;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonElement;
import com.welritor.android.network.FacadeClient;
import com.welritor.android.network.parser.FacadeParser;
import com.welritor.android.network.protocol.RCPProtocol;
import com.welritor.erp.library.db.entity.SessionEntity;
import com.welritor.erp.library.facade.DbAuthHandler;
import com.welritor.erp.library.facade.FacadeUrls;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.facade2.RetryFacadeRequest;

//connect to app service,and loading session of specify cookie
public class ServerConnector {
    /**
     * Key of the already configured facade whose URL and token are the source for the new session;
     * TokenProvider also reads it.
     */
    final String appKey;
    private final String sessionKey;
    private final Handler handler;
    /**
     * Set by cancel and cleared by requestWithSession; while true, showLoading, onSessionReady and
     * onError send nothing.
     */
    private boolean cancelled = false;
    private boolean showProgress = false;
    private Context appContext;
    private ProgressDialog progressDialog;
    private RetryFacadeRequest request;

    ServerConnector(Context context, String appKey, String sessionKey, Handler handler) {
        this.appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.sessionKey = sessionKey;
        this.handler = handler;
    }

    public static ServerConnector create(Context context, String appKey, String sessionKey, Handler handler) {
        return new ServerConnector(context, appKey, sessionKey, handler);
    }

    void onServerResponse(String serverAddress) {
        if (TextUtils.isEmpty(serverAddress)) {
            // With no address, the app facade is copied to sessionKey, but the ready message
            // carries appKey.
            FacadeSessionManager.getInstance().copyFacade(appKey, sessionKey);
            onSessionReady(appKey);
        } else if (serverAddress.indexOf("|@") > 0) {
            // response format: facadeUrl|@dbUrl
            String[] splits = serverAddress.split("\\|@");
            // For example 'A|@B' gives facadeUrl 'A' and dbUrl 'B'; the indexOf test requires the
            // separator after index 0, so '|@B' counts as misconfigured.
            String facadeUrl = splits[0];
            String dbUrl = splits[1];
            FacadeSessionManager.getInstance().saveFacade(sessionKey, facadeUrl);
            FacadeSessionManager.getInstance().updateDbInfo(sessionKey, dbUrl, dbUrl);
            // The session reuses the token pair obtained from the app facade.
            Pair<String, String> pair = FacadeSessionManager.getInstance().getFacade(appKey).handleToken();
            FacadeSessionManager.getInstance().setToken(sessionKey, pair.first, pair.second);
            // A different facade needs its own login from cached credentials, which finishes
            // asynchronously through LoginCallbackAdapter; the same facade is ready at once.
            if (!FacadeSessionManager.getInstance().isSameFacade(sessionKey, appKey)) {
                LoginHelper.loginFromCache(appContext, sessionKey, new LoginCallbackAdapter(this));
            } else {
                onSessionReady(sessionKey);
            }
        } else {
            onError("应用服务配置错误");
        }
    }

    /**
     * Does nothing unless showProgress is set; when showing, it builds a new dialog only if none
     * is displayed, with a Cancel button wired to cancel().
     */
    private void setProgressShowing(boolean showing) {
        if (showProgress) {
            if (showing) {
                if (progressDialog == null || !progressDialog.isShowing()) {
                    progressDialog = new ProgressDialog(appContext);
                    progressDialog.setMessage("正在连接服务器,请稍后...");
                    progressDialog.setButton(Dialog.BUTTON_NEGATIVE, "取消", new CancelClickListener(this));
                }
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    }


    private void showLoading() {
        if (!cancelled) {
            setProgressShowing(true);
            if (handler != null) {
                android.os.Message.obtain(handler, 2)
                        .sendToTarget();
            }
        }
    }

    /**
     * Reports success as what=0 with the key as obj; progress is hidden even when cancelled.
     */
    final void onSessionReady(String sessionKey) {
        setProgressShowing(false);
        if (!cancelled) {
            if (handler != null) {
                android.os.Message.obtain(handler, 0, sessionKey)
                        .sendToTarget();
            }
        }
    }

    final void onError(String errorMessage) {
        setProgressShowing(false);
        if (!cancelled) {
            if (handler != null) {
                android.os.Message.obtain(handler, 1, errorMessage)
                        .sendToTarget();
            }
        }
    }

    /**
     * Marks cancelled first so that late callbacks are silenced, then sends what=3 even if a
     * result was already delivered.
     */
    public void cancel() {
        cancelled = true;
        if (request != null) {
            request.cancel();
        }
        setProgressShowing(false);
        if (handler != null) {
            android.os.Message.obtain(handler, 3)
                    .sendToTarget();
        }
    }

    public void requestService(String serviceHandler, String serviceQuery, Object serviceArgs) {
        requestWithSession(serviceHandler, serviceQuery, serviceArgs, true);
    }

    public void requestWithSession(String serviceHandler, String serviceQuery, Object serviceArgs,
                                   boolean checkCache) {
        cancelled = false;
        showLoading();//连接服务,显示进度框
        if (checkCache) {//如果checkCache==true
            SessionEntity entity = FacadeSessionManager.getInstance().getSession(sessionKey);//获取会话
            if (entity != null && !TextUtils.isEmpty(entity.getToken())) {//会话存在,并且会话存在有效token的情况下
                onSessionReady(sessionKey);//立即连接,即返回
                return;
            }
        }

        // The query goes to appKey's request URL, and TokenProvider supplies appKey's resolved
        // token for it.
        RCPProtocol queryProtocol = new RCPProtocol(FacadeUrls.getRequestUrl(appKey),//请求服务地址
                serviceHandler,//请求handler
                serviceQuery,//请求queryType
                serviceArgs//请求数据
        ).withToken(new TokenProvider(this));//请求令牌
        com.welritor.android.network.Message serviceMessage = new com.welritor.android.network.Message.MessageBuilder<>()//请求构造器
                .withProtocol(queryProtocol)//请求协议
                .withParser(new FacadeParser<JsonElement>())//响应解析器
                .build();
        // DbAuthHandler is bound to appKey; ServerAddressCallback handles the reply by calling
        // onServerResponse or onError.
        FacadeClient.requestFacade(appContext, serviceMessage, new ServerAddressCallback(this), new DbAuthHandler(appContext,
                appKey));//令牌处理器
    }
}
