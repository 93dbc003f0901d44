/*
 * Dialog button handler that cancels the owning ServerConnector's request and then dismisses the
 * dialog it was pressed in.
 */
package com.welritor.erp.library.auth;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ServerConnector owner;

    CancelClickListener(ServerConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.cancel();
        dialog.dismiss();
    }
}
