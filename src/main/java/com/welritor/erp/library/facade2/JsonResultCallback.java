/*
 * Bridges an ERPDelegate reply to ErpApiClient.Callback2, parsing the JSON node into the target
 * type with the owner's mapper settings.
 */
package com.welritor.erp.library.facade2;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.erp.ERPDelegate;

class JsonResultCallback implements ERPDelegate {
    final ErpApiClient owner;
    final Class type;
    final boolean asList;
    final ErpApiClient.Callback2 callback;

    JsonResultCallback(ErpApiClient owner, Class type, boolean asList, ErpApiClient.Callback2 callback) {
        this.owner = owner;
        this.type = type;
        this.asList = asList;
        this.callback = callback;
    }

    /**
     * A transport error is passed through untouched. Otherwise a parse failure becomes the error,
     * so the callback gets either a parsed value or an exception.
     */
    public void onResult(JsonNode response, Exception error) {
        if (error == null) {
            try {
                // asList is handed to parseJson as its asText flag, so true means the node's text
                // is parsed.
                Object result = owner.parseJson(response, type, asList);
                callback.run(result, null);
            } catch (Exception e) {
                callback.run(null, e);
            }
        }
        else {
            callback.run(null, error);
        }
    }


    @Override
    public void run(Object response, Exception error) {
        onResult((JsonNode) response, error);
    }
}
