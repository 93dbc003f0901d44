/*
 * Converts a raw web API result into the (data, error) form of ERPDelegate. Code "-1" becomes an
 * exception carrying the server message. Code "2" becomes an exception whose message is exactly
 * "2", which AuthErrorDelegate checks for. Any other code passes the data on with no error.
 * Nothing runs when the callback is null.
 */
package com.welritor.erp.library.cloud;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.http.webapi.WebApiDelegate;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.android.www.erpapi.ResponseResult;

class WebApiResultDelegate extends WebApiDelegate {
    final ERPApiClient client;
    final ERPDelegate<JsonNode> callback;

    WebApiResultDelegate(ERPApiClient client, ERPDelegate<JsonNode> callback) {
        super();
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run(ResponseResult entity) {
        if (callback != null) {
            if (TextUtils.equals(entity.code, "-1")) {
                callback.run(null, new Exception(entity.message));
            } else if (TextUtils.equals(entity.code, "2")) {
                callback.run(null, new Exception("2"));
            } else {
                callback.run(entity.data, null);
            }
        }
    }
}
