/*
 * Click handler that starts an authorization check only while the device auth fragment's
 * authStatus is 0; other states ignore the click.
 */
package com.welritor.erp.library.ui.verify;

import android.view.View;

class DeviceAuthConfirmClickListener implements View.OnClickListener {
    final LoginDeviceAuthFragment fragment;

    DeviceAuthConfirmClickListener(LoginDeviceAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.authStatus == 0) {
            fragment.checkAuth();
        }
    }
}
