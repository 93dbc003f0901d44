package com.welritor.erp.library.ui.verify;

import com.welritor.erp.library.ui.preference.DeviceAuthorizeDialog;

/**
 * Shows the server's apply message as the fragment's state text.
 */
class DeviceServerCallback implements DeviceAuthorizeDialog.ApplyResultListener {
    final LoginDeviceAuthFragment fragment;

    DeviceServerCallback(LoginDeviceAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onApplied(final String message) {
        fragment.setStateText(message);
    }
}
