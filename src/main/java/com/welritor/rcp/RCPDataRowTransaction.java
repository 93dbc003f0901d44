/*
 * Buffers cell writes for one row and applies them together on commit. A negative rowIndex makes
 * commit add a row through table.newRow; otherwise it updates the row at that index. begin and
 * cancel both discard pending values. commit keeps them, so committing again re-applies them.
 */
package com.welritor.rcp;

import java.util.HashMap;
import java.util.Map;

public class RCPDataRowTransaction {

	private final HashMap<String, Object> pendingValues = new HashMap<>();
	private final RCPDataTable table;
	private final int rowIndex;

	RCPDataRowTransaction(RCPDataTable table, int rowIndex) {
		this.table = table;
		this.rowIndex = rowIndex;
	}

	public static RCPDataRowTransaction instance(RCPDataTable table,
			int rowIndex) {
		return new RCPDataRowTransaction(table, rowIndex);
	}

	public void begin() {
		pendingValues.clear();
	}

	public void cancel() {
		pendingValues.clear();
	}

	public void commit() {
		RCPDataRow row;
		if (rowIndex < 0) {
			row = table.newRow();
		} else {
			row = table.GetDataRow(rowIndex);
		}
		for (Map.Entry<String, Object> entry : pendingValues.entrySet()) {
			row.setCellValue(entry.getKey(), entry.getValue());
		}
	}

	public void updateCellValue(String columnName, Object value) {
		pendingValues.put(columnName, value);
	}

}
