/*
 * Runs when the confirm button of the switch-account dialog is tapped. It logs out through
 * AuthConfig, then asks the owner's activity to finish with result code 0.
 */
package com.welritor.erp.library.ui.auth;

import android.content.DialogInterface;

import com.welritor.erp.library.config2.AuthConfig;

class ConfirmSwitchClickListener implements DialogInterface.OnClickListener {
    final SwitchAccountClickListener owner;

    ConfirmSwitchClickListener(SwitchAccountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        AuthConfig.logout();
        owner.activity.finishWithResult(0);
    }
}
