/*
 * Buffers cell edits for one row of a table and applies them together on commit. begin and cancel
 * both just drop the buffered values. commit writes them through setCellValue, into the row at
 * rowIndex or, when rowIndex is negative, into a row newly appended by newRow. Buffered values
 * stay after commit, so committing again writes them again and, with a negative index, appends
 * another row.
 */
package com.welritor.android.network.core;

import java.util.HashMap;
import java.util.Map;

public class RCPDataRowTransaction {

    private final RCPDataTable table;
    private final int rowIndex;
    private final HashMap<String, Object> pendingValues = new HashMap<String, Object>();

    RCPDataRowTransaction(RCPDataTable table, int rowIndex) {
        this.table = table;
        this.rowIndex = rowIndex;
    }

    public static RCPDataRowTransaction instance(RCPDataTable table, int rowIndex) {
        return new RCPDataRowTransaction(table, rowIndex);
    }

    public void begin() {
        pendingValues.clear();
    }

    public void cancel() {
        pendingValues.clear();
    }

    public void commit() {
        RCPDataRow dataRow;
        if (rowIndex < 0) {
            dataRow = table.newRow();
        } else {
            dataRow = table.GetDataRow(rowIndex);
        }
        for (Map.Entry<String, Object> entry : pendingValues.entrySet()) {
            dataRow.setCellValue(entry.getKey(), entry.getValue());
        }
    }

    public void updateCellValue(String key, Object value) {
        pendingValues.put(key, value);
    }
}
