/*
 * Stand-in for com.tencent.android.tpush.XGPushRegisterResult (Tencent XG push SDK, not served):
 * the token of a registration.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String token;

    public XGPushRegisterResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
