/*
 * Callback for the token refresh made when the stored session is usable but due for an update. A
 * fresh token is stored and used. If the refresh request fails, the request still goes out with
 * the existing session's token. If that token is then rejected, AuthErrorDelegate's usual
 * re-authentication takes over.
 */
package com.welritor.erp.library.cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.db.entity.CloudFacadesEntity;
import com.welritor.erp.library.db.entity.CloudSessionEntity;

class TokenRefreshDelegate implements ERPDelegate<JsonNode> {
    final ERPApiClient client;
    final CloudFacadesEntity facade;
    final int requestCode;
    final CloudProtocol protocol;
    final ERPDelegate<JsonNode> callback;
    final CloudSessionEntity session;

    TokenRefreshDelegate(ERPApiClient client,
                         CloudFacadesEntity facade,
                         int requestCode,
                         CloudProtocol protocol,
                         ERPDelegate<JsonNode> callback,
                         CloudSessionEntity session) {
        this.client = client;
        this.facade = facade;
        this.requestCode = requestCode;
        this.protocol = protocol;
        this.callback = callback;
        this.session = session;
    }

    @Override
    public void run(JsonNode res, Exception e) {
        if (e != null) {
            // 获取令牌失败，使用可用的令牌,如果失败了再按正常过期处理
            client.sendWithToken(requestCode, protocol, facade, session.getToken(), callback);
        } else {
            // This local shadows the field, so the field's old token is only used in the failure
            // branch above.
            CloudSessionEntity session = client.createSession(res, facade.getMd5Guid());
            if (session != null) {
                client.sendWithToken(requestCode, protocol, facade, session.getToken(), callback);
            } else if (callback != null) {
                callback.run(null, new Exception("获取ERP令牌发生异常"));
            }
        }
    }
}
