/*
 * Cancel callback that dismisses the device authorization dialog. The parameter shadows the field,
 * hence the explicit this.dialog.
 */
package com.welritor.erp.library.ui.preference;

import android.content.DialogInterface;

class AuthorizeDismissListener implements DialogInterface.OnCancelListener {
    final DeviceAuthorizeDialog dialog;

    AuthorizeDismissListener(DeviceAuthorizeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.dismiss();
    }
}
