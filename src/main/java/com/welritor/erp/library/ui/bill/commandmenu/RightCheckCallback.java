/*
 * Handles the reply of a permission check; while the owner is busy it is dropped, and an
 * exception's message goes to failCommand.
 */
package com.welritor.erp.library.ui.bill.commandmenu;

import android.text.TextUtils;

import com.welritor.erp.library.facade2.ErpApiClient;

import java.util.HashMap;

class RightCheckCallback implements ErpApiClient.Callback2 {
    final CommandMenuController owner;

    RightCheckCallback(CommandMenuController owner) {
        this.owner = owner;
    }

    public void onResult(HashMap<String, String> result, Exception ex) {
        if (owner.isBusy()) {
            return;
        }
        if (ex == null) {
            String hasRight = result.get("HASRIGHT");
            // A missing or empty HASRIGHT means the check passed, so the command moves on to
            // executeWithConfirm. Any text there is treated as the refusal message.
            if (TextUtils.isEmpty(hasRight)) {
                owner.executeWithConfirm();
            } else {
                owner.failCommand(hasRight);
            }
        } else {
            String errorString = ex.getMessage();
            owner.failCommand(errorString);
        }
    }

    @Override
    public void run(Object o, Exception ex) {
        onResult((HashMap<String, String>) o, ex);
    }
}
