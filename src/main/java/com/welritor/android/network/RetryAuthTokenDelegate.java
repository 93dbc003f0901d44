/*
 * An AuthTokenHandler receives this in auth to report how its check ended.
 */
package com.welritor.android.network;

/**
 * 令牌验证的结果: 失败时给出原因, 成功时重发原请求
 */
public interface RetryAuthTokenDelegate {
    void authFail(String msg);

    void restoreRequest();
}
