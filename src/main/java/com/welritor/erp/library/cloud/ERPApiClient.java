/*
 * Sends ERP API requests and manages tokens around them. request picks a path from the cached
 * session. With no session or an invalid one, it fetches a token first. When the session needs an
 * update, it tries a refresh that falls back to the old token. Otherwise it sends at once with the
 * stored token. Every send goes through sendRequest, which wraps the callback in
 * WebApiResultDelegate. Token-carrying sends are also wrapped in AuthErrorDelegate, so a "2"
 * result leads to re-authentication. createSession turns token responses into stored sessions.
 */
package com.welritor.erp.library.cloud;

import android.util.Log;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.http.webapi.ParamsMethod;
import com.welritor.android.http.webapi.WebApiDelegate;
import com.welritor.android.http.webapi.WebApiProtocol;
import com.welritor.android.www.XConnectionManager;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.db.entity.CloudFacadesEntity;
import com.welritor.erp.library.db.entity.CloudSessionEntity;

import java.util.Map;

public class ERPApiClient {

    private ERPApiClient() {
    }

    /**
     * The delegates pass the facade's md5 guid here, and it becomes the session guid
     * CloudConfigCache keys sessions by. The result must hold Expiry and Token, or asText is
     * called on null. Create and update time share one timestamp.
     */
    final CloudSessionEntity createSession(JsonNode result, String facadeKey) {
        CloudSessionEntity session = new CloudSessionEntity();
        session.setGuid(facadeKey);
        session.setExpiry(result.get("Expiry").asText());
        session.setToken(result.get("Token").asText());
        long now = System.currentTimeMillis();
        session.setCreateTime(now);
        session.setUpdateTime(now);
        CloudConfigCache.getInstance().saveSessions(session);
        return session;
    }

    // 单例实例
    private volatile static ERPApiClient instance = null;

    public static ERPApiClient getInstance() {
        if (instance == null) {
            synchronized (ERPApiClient.class) {
                if (instance == null) {
                    instance = new ERPApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * A null protocol throws here. Parameters are always sent in the request body.
     */
    private void sendWebApi(int requestCode, WebApiProtocol protocol, WebApiDelegate callback) {
        if (protocol == null) {
            throw new NullPointerException("ERPAPIProtocol is null!");
        }
        protocol.setParamsMethod(ParamsMethod.BODY);
        XConnectionManager.getInstance().sendWebApiRequest(requestCode, protocol, callback);
    }

    /**
     * Mutates the caller's protocol with the token and the RM_FORMAT secret type, so a retry
     * reuses the same object with the new token.
     */
    final void sendWithToken(int requestCode, CloudProtocol protocol, CloudFacadesEntity sender, String token, ERPDelegate<JsonNode> callback) {
        protocol.withToken(token);
        protocol.setSecretType(WebApiProtocol.SecretType.RM_FORMAT);
        sendRequest(requestCode, protocol, new AuthErrorDelegate(this, callback, protocol, requestCode, sender));
    }

    /**
     * 执行一次请求操作,不处理鉴权信息
     *
     * @param requestCode 请求调用标识
     * @param protocol    协议
     * @param callback    回调结果
     */
    public void sendRequest(int requestCode, WebApiProtocol protocol, ERPDelegate<JsonNode> callback) {
        sendWebApi(requestCode, protocol, new WebApiResultDelegate(this, callback));
    }

    /**
     * 使用输入的鉴权参数请求api获取鉴权码
     *
     * @param requestCode     请求标识
     * @param sender          接收请求的发送方facade
     * @param paramsProvider  请求参数提供者
     * @param requestCallback 回调
     */
    protected void sendAuthed(int requestCode, CloudFacadesEntity sender, HeadersProvider paramsProvider, ERPDelegate<JsonNode> requestCallback) {
        // A null provider or empty headers throw synchronously, before anything reaches the
        // callback. The token request goes to the facade's url as "ERP"/"Token" with no secret.
        Map<String, String> headers = paramsProvider == null ? null : paramsProvider.buildHeaders(sender);
        if (headers == null || headers.size() <= 0) {
            throw new RuntimeException("鉴权参数不完整");
        }
        WebApiProtocol apiProtocol = new WebApiProtocol<>(sender.getFacadeUrl(), "ERP", "Token", headers);
        apiProtocol.setSecretType(WebApiProtocol.SecretType.NO_SECRET);
        sendRequest(requestCode, apiProtocol, requestCallback);
    }

    public void request(int requestCode, String facadeKey, CloudProtocol protocol, ERPDelegate<JsonNode> callback) {
        if (protocol == null) {
            throw new NullPointerException("ERPAPIProtocol can not be null !");
        }
        Log.e("erp_protocol", protocol.toString());
        HeadersProvider headersProvider = protocol.getParamsProvider();
        // An empty facadeKey gives the "ERPAPI" facade here, through getFacade.
        CloudFacadesEntity sender = CloudConfigCache.getInstance().getFacade(facadeKey);
        CloudSessionEntity session = CloudConfigCache.getInstance().getSession(facadeKey);
        // Three paths: no usable session fetches a token, a session due for update tries a
        // refresh, and any other session is used as is.
        if (session == null || !session.isValid()) {
            // 无可用令牌
            sendAuthed(requestCode, sender, headersProvider, new TokenFetchDelegate(this, sender, requestCode, protocol, callback));
        } else if (session.needUpdateToken()) {
            sendAuthedChecked(requestCode, sender, headersProvider, new TokenRefreshDelegate(this, sender, requestCode, protocol, callback, session));
        } else {
            sendWithToken(requestCode, protocol, sender, session.getToken(), callback);
        }
    }

    /**
     * 使用输入的鉴权参数请求api获取鉴权码
     *
     * @param requestCode     请求标识
     * @param sender          接收请求的发送方facade
     * @param paramsProvider  请求参数提供者
     * @param requestCallback 回调
     */
    protected void sendAuthedChecked(int requestCode, CloudFacadesEntity sender, HeadersProvider paramsProvider, ERPDelegate<JsonNode> requestCallback) {
        // Same as sendAuthed except that missing headers throw IllegalArgumentException instead of
        // RuntimeException.
        Map<String, String> headers = paramsProvider == null ? null : paramsProvider.buildHeaders(sender);
        if (headers == null || headers.size() <= 0) {
            throw new IllegalArgumentException("鉴权参数不完整");
        }
        WebApiProtocol apiProtocol = new WebApiProtocol<>(sender.getFacadeUrl(), "ERP", "Token", headers);
        apiProtocol.setSecretType(WebApiProtocol.SecretType.NO_SECRET);
        sendRequest(requestCode, apiProtocol, requestCallback);
    }
}
