package com.welritor.rcp.http;

/**
 * 应用服务器返回的错误(Content-Type 中的 error=1;ERRORINFO=...)
 */
public class FacadeError extends NetroidError {

    /**
     * The server answered UNLOGIN: the session has expired, so the request logs in again.
     */
    public FacadeError(boolean unlogin) {
        super(ErrorType.APP, "登录已失效,请重新登录");
        // isRequestTimeout doubles as the expired-session flag; the message stays the same either
        // way.
        this.isRequestTimeout = unlogin;
    }

    public FacadeError(String message) {
        super(ErrorType.APP, message);
    }
}
