/*
 * Handles the device-authorization check reply for the settings screen. It clears the loading
 * state, and a RESULT of "-1", "0" or "1" becomes the stored auth state before the rows are
 * redrawn. Any other RESULT, a parse failure, a network error or the unAuth callback instead
 * writes a message into the device info text.
 */
package com.welritor.erp.library.ui.auth;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.welritor.android.www.x.XAuthDelegate;
import com.welritor.erp.library.config2.AuthConfig;

class AuthCheckDelegate extends XAuthDelegate {
    final ERPSettingActivity activity;

    AuthCheckDelegate(ERPSettingActivity erpSettingActivity) {
        activity = erpSettingActivity;
    }

    @Override
    public void run(JsonNode data, Exception err) {
        activity.setLoading(false);
        if (err == null) {
            try {
                String authResult = data.get("RESULT").asText();
                if (TextUtils.equals("-1", authResult) ||
                        TextUtils.equals("0", authResult) ||
                        TextUtils.equals("1", authResult)) {
                    // Facades are refreshed only on a change into state "1" while AuthConfig holds
                    // no auth timestamp, so a repeated "1" reply does not refresh again; this
                    // comparison must run before authState is overwritten below.
                    if (!TextUtils.equals(authResult, activity.authState)
                            && TextUtils.equals("1", authResult)
                            && !AuthConfig.hasAuthTimestamp()) {
                        activity.refreshFacades();
                    }
                    activity.authState = authResult;
                    activity.updateRows();
                    return;
                }
                activity.authState = null;
                activity.setDeviceInfo(String.format("检测授权状态异常(%s)", authResult));
            } catch (Exception e) {
                activity.setDeviceInfo("解析数据异常");
            }
        } else {
            activity.setDeviceInfo("检测授权异常:" + err.getMessage());
        }
    }

    @Override
    public void unAuth() {
        activity.setLoading(false);
        activity.setDeviceInfo("检测授权异常:账户鉴权异常，请点击切换医药365授权账户重新登录");
    }
}
