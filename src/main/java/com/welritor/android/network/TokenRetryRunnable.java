/*
 * Runs on BaseClient.handler after an UNLOGIN reply. With an AuthTokenHandler, it starts auth and
 * hands over a RetryDelegate for the outcome. Without one, it reports a token-timeout Message,
 * which has no code set, to onTokenTimeout for a FacadeCallback or to onResult otherwise.
 */
package com.welritor.android.network;

/**
 * 令牌让当前请求重新验证的封装
 */
class TokenRetryRunnable implements Runnable {

    final ResponseCallback responseCallback;

    TokenRetryRunnable(ResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public void run() {
        final AuthTokenHandler tokenOldHandler = responseCallback.tokenHandler;
        if (tokenOldHandler != null) {
            tokenOldHandler.auth(new RetryDelegate(this));
        } else {
            Message tokenTimeout = new Message.MessageBuilder().withMessage("令牌验证失败").build();

            BaseClient.Callback callback = responseCallback.callback;
            if (callback instanceof FacadeClient.FacadeCallback) {
                FacadeClient.FacadeCallback facadeCallback = (FacadeClient.FacadeCallback) callback;
                facadeCallback.onTokenTimeout(tokenTimeout);
            } else {
                callback.onResult(null, tokenTimeout);
            }
        }
    }
}
