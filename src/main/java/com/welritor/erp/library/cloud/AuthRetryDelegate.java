/*
 * Finishes the re-authentication started by AuthErrorDelegate, reading all its state from the
 * outer delegate. A token response is stored as a session under the facade's md5 guid, and the
 * original protocol is sent again with that token. A failed token request reaches the original
 * callback as (null, exception).
 */
package com.welritor.erp.library.cloud;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.db.entity.CloudSessionEntity;

class AuthRetryDelegate implements ERPDelegate<JsonNode> {
    final AuthErrorDelegate outer;

    AuthRetryDelegate(AuthErrorDelegate outer) {
        this.outer = outer;
    }

    @Override
    public void run(JsonNode res, Exception e) {
        if (e == null) {
            CloudSessionEntity session = outer.client.createSession(res, outer.facade.getMd5Guid());
            if (session != null) {
                outer.client.sendWithToken(outer.requestCode, outer.protocol, outer.facade, session.getToken(), outer.callback);
                return;
            }
            e = new Exception("获取ERP令牌发生异常");
        }
        if (outer.callback != null) {
            outer.callback.run(null, e);
        }
    }
}
