/*
 * Handles an API result that carries RETURNVALUE and RETURNMSG. While the owner is busy it is
 * dropped. Otherwise the value and the message go to finishCommand, and an exception's message
 * goes to failCommand.
 */
package com.welritor.erp.library.ui.bill.commandmenu;

import com.welritor.erp.library.facade2.ErpApiClient;

import java.util.HashMap;

class ResultCallback implements ErpApiClient.Callback2 {
    final CommandMenuController owner;

    ResultCallback(CommandMenuController owner) {
        this.owner = owner;
    }

    public void onResult(HashMap<String, String> result, Exception ex) {
        if (owner.isBusy()) {
            return;
        }
        if (ex == null) {
            String msg = result.get("RETURNMSG");
            // A missing or non-numeric RETURNVALUE makes parseInt throw here, inside the callback.
            int value = Integer.parseInt(result.get("RETURNVALUE"));
            owner.finishCommand(value, msg);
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
