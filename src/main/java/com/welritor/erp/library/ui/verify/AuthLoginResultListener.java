package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.auth.LoginListener;
import com.welritor.erp.library.helper.MessageUtils;

/**
 * Result of the account step's login: success moves the guide on to device auth.
 */
class AuthLoginResultListener implements LoginListener {
    final LoginAuthFragment fragment;

    AuthLoginResultListener(LoginAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String message) {
        fragment.setLoading(false);
        fragment.notifyNextStep();
    }

    @Override
    public void onLoginFailed(String username, String message) {
        fragment.setLoading(false);
        MessageUtils.showToast(fragment.getActivity(), "登录验证服务器异常");
    }

    @Override
    public void onError(String message, String msg) {
        fragment.setLoading(false);
        MessageUtils.showToast(fragment.getActivity(), "登录验证服务器异常");
    }
}
