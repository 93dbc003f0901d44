/*
 * Receives a data table for the owner. It first switches off the listener's progress state, then
 * either loads the table and reports null, or loads null and reports the exception's message.
 */
package com.welritor.erp.library.ui.bill.commandmenu;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.facade2.ErpApiClient;

class TableCallback implements ErpApiClient.Callback2 {
    final CommandMenuController owner;
    final CommandMenuController.CommandCallback listener;

    TableCallback(CommandMenuController owner, CommandMenuController.CommandCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void onTable(RCPDataTable table, Exception ex) {
        listener.progress(false);
        if (ex == null) {
            owner.loadFromTable(table);
            listener.run(null);
        } else {
            // Loading null on failure replaces any earlier table rather than leaving it in place.
            owner.loadFromTable((RCPDataTable) null);
            String errorString = ex.getMessage();
            listener.run(errorString);
        }
    }

    @Override
    public void run(Object o, Exception ex) {
        onTable((RCPDataTable) o, ex);
    }
}
