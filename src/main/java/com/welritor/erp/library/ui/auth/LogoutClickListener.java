/*
 * Runs when the switch-enterprise dialog is confirmed. It backs out of the phone number view,
 * blanks the saved company code and phone number, invalidates the facade token, clears the app
 * cache and moves the activity to page 0.
 */
package com.welritor.erp.library.ui.auth;

import android.content.DialogInterface;

import com.welritor.erp.library.config2.AppFacadeToken;
import com.welritor.erp.library.config2.AuthConfig;

class LogoutClickListener implements DialogInterface.OnClickListener {
    final SwitchEnterpriseClickListener owner;

    LogoutClickListener(SwitchEnterpriseClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        owner.controller.onBackPressed();
        AuthConfig.saveCompanyCode("");
        AuthConfig.savePhoneNumber("");
        AppFacadeToken.getInstance().invalidate();
        owner.controller.activity.clearAppCache();
        owner.controller.activity.setPage(0, true, null, true);
    }
}
