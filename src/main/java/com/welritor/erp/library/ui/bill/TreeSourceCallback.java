/*
 * Bridges the ERP request started by BillTreeSource.loadTree back to its listener. An error is
 * passed on as its message. A result first sets the owner's source code and main key and is then
 * parsed into tree items.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.erp.ERPDelegate;

import java.util.List;

class TreeSourceCallback implements ERPDelegate {
    final BillTreeSource owner;
    final BillTreeSource.TreeSourceListener callback;

    TreeSourceCallback(BillTreeSource owner, BillTreeSource.TreeSourceListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void onResult(RCPDataTable rcpTable, Exception err) {
        if (err != null) {
            if (callback != null) {
                callback.onLoadDataFail(err.getMessage());
            }
        } else {
            // A null table still reports success, with the empty list parseItems returns for null.
            if (rcpTable != null) {
                owner.sourceCode = rcpTable.GetExtendedPropertity("SOURCECODE");
                owner.mainKey = rcpTable.GetExtendedPropertity("MAINKEY");
            }
            List<BillTreeSource.TreeItem> items = BillTreeSource.parseItems(rcpTable);
            if (callback != null) {
                callback.onLoadDataSuccess(items);
            }
        }
    }

    @Override
    public void run(Object table, Exception err) {
        // run is the ERPDelegate entry point; the result object is cast to RCPDataTable.
        onResult((RCPDataTable) table, err);
    }
}
