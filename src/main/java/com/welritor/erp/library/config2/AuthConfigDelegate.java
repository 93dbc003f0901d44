/*
 * Handles the reply to the auth-timestamp sync. A reply with a non-empty TIMESTAMP is saved, any
 * cloud configuration is applied, then the ERP configuration, and the callback reports whether
 * that succeeded. Every other outcome stores an empty timestamp and reports failure, and most of
 * those outcomes also remove the "app_server" facade. Because saveAuthTimestamp lowers the syncing
 * flag, each path ends the sync started by AuthConfig.
 */
package com.welritor.erp.library.config2;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.x.XAuthDelegate;
import com.welritor.erp.library.facade2.FacadeSessionManager;
import com.welritor.erp.library.cloud.CloudConfigCache;

final class AuthConfigDelegate extends XAuthDelegate {

    final AuthConfig.AuthCallback callback;
    final Context context;

    AuthConfigDelegate(final AuthConfig.AuthCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run(final JsonNode jsonNode, final Exception e) {
        if (e == null) {
            try {
                // The timestamp is saved before its emptiness is checked, so an empty value still
                // ends syncing and then falls through to the failure path below.
                if (jsonNode.has("TIMESTAMP")) {
                    String _timestamp = jsonNode.get("TIMESTAMP").asText();
                    AuthConfig.saveAuthTimestamp(_timestamp);
                    if (!TextUtils.isEmpty(_timestamp)) {
                        if (jsonNode.has("ERPAPICONFIG")) {
                            JsonNode cloudNode = jsonNode.get("ERPAPICONFIG");
                            CloudConfigCache.getInstance().updateConfig(context, cloudNode);
                        }
                        // There is no has() check here: when ERPCONFIG is absent, get() returns
                        // null and that null goes to applyServerConfig.
                        JsonNode erpNode = jsonNode.get("ERPCONFIG");
                        boolean appliedConfig = FacadeSessionManager.getInstance().applyServerConfig(context, erpNode);
                        if (appliedConfig) {
                            callback.onResult(true, null);
                        } else {
                            // When the configuration could not be applied, the facade is dropped
                            // and its token refreshed before failure is reported.
                            FacadeSessionManager.getInstance().removeFacades(new String[]{"app_server"});

                            FacadeSessionManager.getInstance().refreshToken("app_server");
                            callback.onResult(false, null);
                        }
                        // Skips the shared failure handling after the try block.
                        return;
                    }
                }
            } catch (Exception ee) {
                // Any exception while reading or applying the reply clears the timestamp and the
                // facade, and passes the exception message to the callback.
                AuthConfig.saveAuthTimestamp("");
                FacadeSessionManager.getInstance().removeFacades(new String[]{"app_server"});
                callback.onResult(false, String.format("解析ERP鉴权配置异常!原因:%s", ee.getMessage()));
                return;
            }
            // Reached when TIMESTAMP is absent or empty.
            AuthConfig.saveAuthTimestamp("");
            FacadeSessionManager.getInstance().removeFacades(new String[]{"app_server"});
            callback.onResult(false, null);
        } else {
            // A transport or request error clears the timestamp but keeps the facade.
            AuthConfig.saveAuthTimestamp("");
            callback.onResult(false, String.format("同步ERP鉴权配置异常!原因:%s", e.getMessage()));
        }
    }

    @Override
    public void unAuth() {
        AuthConfig.saveAuthTimestamp("");
        FacadeSessionManager.getInstance().removeFacades(new String[]{"app_server"});

        FacadeSessionManager.getInstance().refreshToken("app_server");
        if (callback instanceof AuthConfig.UnauthCallback) {
            ((AuthConfig.UnauthCallback) callback).onUnauthorized();
        } else {
            callback.onResult(false, "账户验证失败!");
        }
    }
}
