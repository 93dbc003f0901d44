/*
 * Retry button handler for a DeviceAuthListener dialog; it starts a new authorization check on
 * that listener's fragment.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class DialogRetryAuthListener implements DialogInterface.OnClickListener {
    final DeviceAuthListener holder;

    DialogRetryAuthListener(DeviceAuthListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.fragment.checkAuth();
    }

}
