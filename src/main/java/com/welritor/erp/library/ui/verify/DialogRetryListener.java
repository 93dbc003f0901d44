/*
 * Retry button of the AuthCodeCallback error dialog; it asks the callback's device auth panel to
 * request the authorization check again.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class DialogRetryListener implements DialogInterface.OnClickListener {
    final AuthCodeCallback holder;

    DialogRetryListener(AuthCodeCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.holder.requestAuthCheck();
    }
}
