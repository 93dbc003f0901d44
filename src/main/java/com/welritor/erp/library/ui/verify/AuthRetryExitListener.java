/*
 * Exit button of the AuthCodeCallback error dialog; it finishes the activity reached through the
 * callback's device auth panel.
 */
package com.welritor.erp.library.ui.verify;

import android.content.DialogInterface;

class AuthRetryExitListener implements DialogInterface.OnClickListener {
    final AuthCodeCallback holder;

    AuthRetryExitListener(AuthCodeCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        holder.holder.activity.finish();
    }
}
