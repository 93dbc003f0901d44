/*
 * Receives the result of the push token upload; only an error is acted on, by logging its message,
 * and a successful response is discarded.
 */
package com.welritor.erp.library.push;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.log.FileLog;
import com.welritor.android.www.x.XDelegate;

class TokenUploadCallback extends XDelegate {
    final UploadPushTokenService service;

    TokenUploadCallback(UploadPushTokenService service) {
        this.service = service;
    }

    @Override
    public void run(JsonNode ret, Exception error) {
        if (error != null) {
            FileLog.e("Upload Push Token ERROR,cause:" + error.getMessage());
        }
    }
}
