/*
 * Handles an API result for a command run. While the owner is busy the result is dropped. A
 * missing or empty EXECRESULT counts as success and completes the command, while any text in it,
 * or an exception's message, is passed to failCommand.
 */
package com.welritor.erp.library.ui.bill.commandmenu;

import android.text.TextUtils;

import com.welritor.erp.library.facade2.ErpApiClient;

import java.util.HashMap;

class ExecResultCallback implements ErpApiClient.Callback2 {
    final CommandMenuController owner;

    ExecResultCallback(CommandMenuController owner) {
        this.owner = owner;
    }

    public void onResult(HashMap<String, String> result, Exception ex) {
        if (owner.isBusy()) {
            return;
        }
        if (ex == null) {

            String execResult = result.get("EXECRESULT");
            if (TextUtils.isEmpty(execResult)) {
                owner.completeCurrent();
            } else {
                owner.failCommand(execResult);
            }
        } else {
            owner.failCommand(ex.getMessage());
        }
    }

    @Override
    public void run(Object o, Exception ex) {
        // The client hands back an untyped object, which is cast to the string map that onResult
        // reads.
        onResult((HashMap<String, String>) o, ex);
    }
}
