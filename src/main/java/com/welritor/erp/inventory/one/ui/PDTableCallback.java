/*
 * Forwards a loaded table to the PD activity's processTable, and passes null instead when an
 * exception came back, so processTable handles both outcomes.
 */
package com.welritor.erp.inventory.one.ui;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.erp.ERPDelegate;

class PDTableCallback implements ERPDelegate<RCPDataTable> {
    final InventoryPDActivity activity;

    PDTableCallback(InventoryPDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(RCPDataTable table, Exception exc) {
        if (exc == null) {
            activity.processTable(table);
        } else {
            activity.processTable(null);
        }
    }
}
