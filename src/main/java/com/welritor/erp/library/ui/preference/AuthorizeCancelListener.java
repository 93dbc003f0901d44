/*
 * Cancel-button handler for the device authorization dialog that closes the dialog without sending
 * any request.
 */
package com.welritor.erp.library.ui.preference;

import android.view.View;

class AuthorizeCancelListener implements View.OnClickListener {
    final DeviceAuthorizeDialog dialog;

    AuthorizeCancelListener(DeviceAuthorizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
