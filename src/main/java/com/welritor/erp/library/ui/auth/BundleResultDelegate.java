/*
 * Turns a JSON reply into a LoginCallback outcome. A request error or an ERROR field goes to
 * onError with its text, and a null or empty reply ends in onError(null). Otherwise each top-level
 * field is copied as a string into a Bundle for onSuccess. A null callback means nothing is
 * reported.
 */
package com.welritor.erp.library.ui.auth;

import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.x.XDelegate;

import java.util.Iterator;

class BundleResultDelegate extends XDelegate {
    final AuthBaseActivity activity;
    final AuthBaseActivity.LoginCallback callback;

    BundleResultDelegate(AuthBaseActivity authBaseActivity, AuthBaseActivity.LoginCallback loginCallback) {
        activity = authBaseActivity;
        callback = loginCallback;
    }

    @Override
    public void run(JsonNode data, Exception err) {
        if (err != null) {
            if (callback != null) {
                callback.onError(err.getMessage());
            }
            return;
        }
        if (data != null && data.size() > 0) {
            if (data.has("ERROR")) {
                if (callback != null) {
                    callback.onError(data.get("ERROR").asText());
                }
                return;
            }
            Bundle args = new Bundle();
            Iterator<String> fields = data.fieldNames();
            while (fields.hasNext()) {
                String key = fields.next();
                // asText flattens each value, so a nested object or array field becomes an empty
                // string rather than its JSON text.
                args.putString(key, data.get(key).asText());
            }
            if (callback != null) {
                callback.onSuccess(args);
            }
            return;
        }
        if (callback != null) {
            callback.onError(null);
        }
    }
}
