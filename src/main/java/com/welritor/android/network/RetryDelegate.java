/*
 * Bridges an AuthTokenHandler back to the pending request: an auth failure reports the handler's
 * message as a code -1 error, and success re-enqueues the original request. The re-send passes no
 * token handler, so a second UNLOGIN reply ends in the token-timeout path.
 */
package com.welritor.android.network;

/**
 * 当用户验证无效，用于再次请求的封装
 */
class RetryDelegate implements RetryAuthTokenDelegate {

    final TokenRetryRunnable runnable;

    RetryDelegate(TokenRetryRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void authFail(String message) {
        Message requestException = new Message.MessageBuilder()
                .withCode(-1)
                .withMessage(message)
                .build();
        runnable.responseCallback.callback.onResult(null, requestException);
    }

    @Override
    public void restoreRequest() {
        FacadeClient.enqueueRequest(runnable.responseCallback.context,
                runnable.responseCallback.requestMessage,
                runnable.responseCallback.tag,
                runnable.responseCallback.cacheSeconds,
                runnable.responseCallback.zip,
                runnable.responseCallback.callback,
                null);
    }
}
