/*
 * Main-thread handler that takes the result of a server-address lookup for the account settings
 * screen. It clears the loading flag and updates the shown address according to the message code.
 */
package com.welritor.erp.library.ui.preference;

import android.os.Handler;
import android.os.Message;

import com.welritor.erp.library.helper.MessageUtils;

class AccountHandler extends Handler {
    final AccountSettingActivity activity;

    AccountHandler(AccountSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // This is cleared before the switch, so every message ends the loading state, even one
        // with an unrecognised code.
        activity.serverLoading = false;
        switch (msg.what) {
            // Code 0 carries the address in obj, 1 means no address, and 2 carries error text to
            // toast. obj must be non-null for codes 0 and 2 because toString is called on it.
            case 0:
                activity.setServerAddress(msg.obj.toString());
                break;
            case 1:
                activity.setServerAddress("");
                break;
            case 2:
                String errorText = msg.obj.toString();
                MessageUtils.showToast(activity, errorText);
                activity.setServerAddress("");
                break;
        }
    }
}
