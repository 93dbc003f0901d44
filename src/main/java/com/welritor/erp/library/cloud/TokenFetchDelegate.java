/*
 * Callback for the token request made when no usable session exists. A successful response becomes
 * a stored session keyed by the facade's md5 guid. The original protocol is then sent with that
 * token through sendWithToken, which adds the re-authentication wrapper. Any failure reaches the
 * caller as (null, exception).
 */
package com.welritor.erp.library.cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.db.entity.CloudFacadesEntity;
import com.welritor.erp.library.db.entity.CloudSessionEntity;

class TokenFetchDelegate implements ERPDelegate<JsonNode> {
    final ERPApiClient client;
    final CloudFacadesEntity facade;
    final int requestCode;
    final CloudProtocol protocol;
    final ERPDelegate<JsonNode> callback;

    TokenFetchDelegate(ERPApiClient client,
                       CloudFacadesEntity facade,
                       int requestCode,
                       CloudProtocol protocol,
                       ERPDelegate<JsonNode> callback) {
        this.client = client;
        this.facade = facade;
        this.requestCode = requestCode;
        this.protocol = protocol;
        this.callback = callback;
    }

    @Override
    public void run(JsonNode res, Exception e) {
        if (e == null) {
            CloudSessionEntity session = client.createSession(res, facade.getMd5Guid());
            if (session != null) {
                client.sendWithToken(requestCode, protocol, facade, session.getToken(), callback);
                return;
            }
            e = new Exception("获取ERP令牌发生异常");
        }
        // With a null callback, the failure is dropped.
        if (callback != null) {
            callback.run(null, e);
        }
    }
}
