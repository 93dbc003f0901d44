/*
 * Handles a result whose RETURNVALUE decides success. While the owner is busy it is dropped, and
 * an exception's message goes to failCommand.
 */
package com.welritor.erp.library.ui.bill.commandmenu;

import android.text.TextUtils;

import com.welritor.erp.library.facade2.ErpApiClient;

import java.util.HashMap;

class ReturnValueCallback implements ErpApiClient.Callback2 {
    final CommandMenuController owner;

    ReturnValueCallback(CommandMenuController owner) {
        this.owner = owner;
    }

    public void onResult(HashMap<String, String> result, Exception ex) {
        if (owner.isBusy()) {
            return;
        }
        if (ex == null) {
            String value = result.get("RETURNVALUE");
            String message = result.get("RETURNMSG");
            // Only the exact string "0" is success. With no message the command completes
            // directly; with a message it goes to finishCommand with code 0. Any other value,
            // including a missing one, passes the message to failCommand.
            if (TextUtils.equals("0", value)) {
                if (TextUtils.isEmpty(message)) {
                    owner.completeCurrent();
                } else {
                    owner.finishCommand(0, message);
                }
            } else {
                owner.failCommand(message);
            }
        } else {
            owner.failCommand(ex.getMessage());
        }
    }

    @Override
    public void run(Object o, Exception ex) {
        onResult((HashMap<String, String>) o, ex);
    }
}
