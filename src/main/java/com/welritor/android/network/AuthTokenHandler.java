package com.welritor.android.network;

/**
 * 令牌失效(UNLOGIN)时重新验证, 完成后通过 delegate 重发请求或报告失败
 */
public interface AuthTokenHandler {
    /**
     * Reports back through the delegate: authFail with a reason, or restoreRequest to resend.
     */
    void auth(RetryAuthTokenDelegate delegate);
}
