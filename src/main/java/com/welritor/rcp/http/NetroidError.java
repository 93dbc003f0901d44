/*
 * Checked exception tagged with an ErrorType; the constructors that take no type mark it NETWORK.
 */
package com.welritor.rcp.http;

/**
 * 请求错误; isRequestTimeout 表示登录已失效, 需要重新登录后再发送
 */
public class NetroidError extends Exception {
    public boolean isRequestTimeout = false;
    public final ErrorType errorType;

    public NetroidError(String message) {
        this(ErrorType.NETWORK, message);
    }

    public NetroidError(Throwable cause) {
        // Copies the cause's message, or null for a null cause, so getDesc reports the underlying
        // failure text.
        super(cause == null ? null : cause.getMessage(), cause);
        this.errorType = ErrorType.NETWORK;
    }

    public NetroidError(ErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public String getDesc() {
        return getMessage();
    }
}
