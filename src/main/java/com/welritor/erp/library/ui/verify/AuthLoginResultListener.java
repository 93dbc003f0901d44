package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.auth.LoginListener;
import com.welritor.erp.library.helper.MessageUtils;

/**
 * Result of the account step's login: success moves the guide on to device auth.
 */
class AuthLoginResultListener implements LoginListener {
    final LoginAuthFragment fragment;

    /**
     * Set by cancel(). Once it is true, every later result is dropped, so a stale login can
     * neither move the guide on nor touch a destroyed fragment.
     */
    private boolean cancelled;

    AuthLoginResultListener(LoginAuthFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Drops the results still to come, once the fragment is destroyed or has started a newer login.
     */
    void cancel() {
        cancelled = true;
    }

    @Override
    public void onSuccess(String message) {
        if (cancelled) {
            return;
        }
        fragment.setLoading(false);
        fragment.notifyNextStep();
    }

    @Override
    public void onLoginFailed(String username, String message) {
        if (cancelled) {
            return;
        }
        fragment.setLoading(false);
        // Both failure paths show the same fixed text, and the message from the login is not
        // shown.
        MessageUtils.showToast(fragment.getActivity(), "登录验证服务器异常");
    }

    @Override
    public void onError(String message, String msg) {
        if (cancelled) {
            return;
        }
        fragment.setLoading(false);
        MessageUtils.showToast(fragment.getActivity(), "登录验证服务器异常");
    }
}
