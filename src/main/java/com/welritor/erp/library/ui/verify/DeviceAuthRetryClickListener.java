/*
 * Click handler that runs the device auth fragment's handleOkClick only while its authStatus is
 * -1; other states ignore the click.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class DeviceAuthRetryClickListener implements View.OnClickListener {
    final LoginDeviceAuthFragment fragment;

    DeviceAuthRetryClickListener(LoginDeviceAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.authStatus == -1) {
            fragment.handleOkClick();
        }
    }
}
