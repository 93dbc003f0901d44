/*
 * Rx mapping step that turns a result table into InventoryPDActivity's history count, read from
 * the HISTORY column of the first row.
 */
package com.welritor.erp.inventory.ui.activity;

import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.cellformat.CellFormatter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

class HistoryCountMapper implements Function<RCPDataTable, Integer> {
    final InventoryPDActivity activity;

    HistoryCountMapper(InventoryPDActivity activity) {
        this.activity = activity;
    }

    @Override
    public Integer apply(@NonNull RCPDataTable table) {
        // A null or empty table, or an empty HISTORY value, maps to 0; a non-numeric value makes
        // parseInt throw, and Rx passes that downstream as an error.
        if(table != null && table.RowsCount() > 0) {
            String history = CellFormatter.getCellStringByName(table, 0, "HISTORY");
            return Integer.valueOf(!TextUtils.isEmpty(history)?Integer.parseInt(history):0);
        } else {
            return Integer.valueOf(0);
        }
    }
}
