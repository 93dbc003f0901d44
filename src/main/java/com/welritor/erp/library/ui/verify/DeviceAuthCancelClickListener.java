/*
 * Click handler that calls the device auth fragment's resetDevice on every click, with no state
 * check.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class DeviceAuthCancelClickListener implements View.OnClickListener {
    final LoginDeviceAuthFragment fragment;

    DeviceAuthCancelClickListener(LoginDeviceAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetDevice();
    }
}
