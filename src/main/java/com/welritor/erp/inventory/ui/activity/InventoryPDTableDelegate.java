/*
 * Forwards a data-table reply to the PD activity's loadTable. Any error is passed on as a null
 * table, so loadTable is called once per callback either way.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.erp.ERPDelegate;

class InventoryPDTableDelegate implements ERPDelegate<RCPDataTable> {

    final InventoryPDActivity activity;

    InventoryPDTableDelegate(InventoryPDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run(RCPDataTable rcpDataTable, Exception error) {
        if (error == null) {
            activity.loadTable(rcpDataTable);
        } else {
            activity.loadTable(null);
        }
    }
}
