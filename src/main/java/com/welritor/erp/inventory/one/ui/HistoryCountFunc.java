/*
 * Turns a result table into a count read from the HISTORY cell of its first row. It gives 0 when
 * the table is null, has no rows or the cell is empty.
 */
package com.welritor.erp.inventory.one.ui;

import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.cellformat.CellFormatter;

import rx.functions.Func1;

class HistoryCountFunc implements Func1<RCPDataTable, Integer> {
    final InventoryPDActivity activity;

    HistoryCountFunc(InventoryPDActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer call(RCPDataTable table) {
        int count = 0;
        if (table != null && table.RowsCount() > 0) {
            String v = CellFormatter.getCellStringByName(table, 0, "HISTORY");
            if (!TextUtils.isEmpty(v)) {
                // A cell that is not an integer throws NumberFormatException out of call.
                count = Integer.parseInt(v);
            }
        }

        return count;
    }
}
