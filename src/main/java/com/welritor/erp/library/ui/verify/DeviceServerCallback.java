package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.ui.preference.DeviceAuthorizeDialog;

/**
 * Passes the server's apply reply to the fragment, which checks the state again or shows it as
 * pending.
 */
class DeviceServerCallback implements DeviceAuthorizeDialog.ApplyResultListener {
    final LoginDeviceAuthFragment fragment;

    DeviceServerCallback(LoginDeviceAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApplied(final String message) {
        fragment.handleCheckResult(message);
    }
}
