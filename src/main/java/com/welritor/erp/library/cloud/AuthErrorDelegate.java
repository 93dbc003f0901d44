/*
 * Wraps the callback of a token-carrying request. When WebApiResultDelegate turns a response into
 * an exception with message "2", it requests a fresh token once before the caller hears back.
 * Success and every other error go straight to the wrapped callback. It keeps the client,
 * protocol, request code and facade so the same request can be rebuilt after re-authentication.
 */
package com.welritor.erp.library.cloud;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.db.entity.CloudFacadesEntity;

class AuthErrorDelegate implements ERPDelegate<JsonNode> {
    final ERPApiClient client;
    final ERPDelegate<JsonNode> callback;
    final CloudProtocol protocol;
    final int requestCode;
    final CloudFacadesEntity facade;

    AuthErrorDelegate(ERPApiClient client,
                      ERPDelegate<JsonNode> callback,
                      CloudProtocol protocol,
                      int requestCode,
                      CloudFacadesEntity facade) {
        this.client = client;
        this.callback = callback;
        this.protocol = protocol;
        this.requestCode = requestCode;
        this.facade = facade;
    }

    @Override
    public void run(JsonNode res, Exception e) {
        if (e == null) {
            callback.run(res, null);
        } else if (TextUtils.equals(e.getMessage(), "2")) {
            // The original protocol's params provider builds the auth headers for the token
            // request, and AuthRetryDelegate resends the original request once a token arrives.
            HeadersProvider paramsProvider = protocol.getParamsProvider();
            client.sendAuthed(requestCode, facade, paramsProvider, new AuthRetryDelegate(this));
        } else {
            callback.run(res, e);
        }
    }
}
