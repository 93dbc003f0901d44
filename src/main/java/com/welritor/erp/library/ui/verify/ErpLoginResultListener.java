/*
 * Handles the results of the ERP login started by LoginFragment. Each callback turns off the
 * fragment's loading state first. Success then moves to the next step, and both kinds of failure
 * show the returned error message as a toast.
 */
package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.auth.LoginListener;
import com.welritor.erp.library.helper.MessageUtils;

/**
 * Result of the last step's ERP login: success moves the guide on (LoginCallback.onNext).
 */
class ErpLoginResultListener implements LoginListener {
    final LoginFragment fragment;

    ErpLoginResultListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String facadeKey) {
        fragment.setLoginLoading(false);
        fragment.notifyNextStep();
    }

    @Override
    public void onLoginFailed(String facadeKey, String errorMessage) {
        fragment.setLoginLoading(false);
        // The message comes from the login result as it is, not from fixed text.
        MessageUtils.showToast(fragment.getActivity(), errorMessage);
    }

    @Override
    public void onError(String facadeKey, String errorMessage) {
        fragment.setLoginLoading(false);
        MessageUtils.showToast(fragment.getActivity(), errorMessage);
    }
}
