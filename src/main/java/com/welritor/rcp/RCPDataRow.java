/*
 * Stores one row's cells in a map keyed by upper-cased column name, so lookups ignore case. The
 * index-based accessors get the name from the table. Any setCellValue marks the row modified (16)
 * unless it is new (4), and RCPDataList.delete relies on that state.
 */
package com.welritor.rcp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

/**
 * RCP数据行
 */
public class RCPDataRow implements Serializable {

	// 行状态: 2 未改变, 4 新增, 8 已删除, 16 已修改
	@JsonProperty("state")
	public int state = 2;
	@JsonProperty("datas")
	protected final HashMap<String, Object> datas = new HashMap<String, Object>();

	public RCPDataRow() {
	}
    public RCPDataRow(RCPDataTable table) {
        this.state = 2;
        datas.clear();
    }

	public RCPDataRow(RCPDataTable table, int rowState) {
		this.state = rowState;
		datas.clear();
	}

	public Object getCellValue(RCPDataTable table, int columnIndex) {
		return getCellValue(table.GetColumnName(columnIndex));
	}

	public Object getCellValue(String columnName) {
        return datas.get(columnName.toUpperCase());
    }

	/**
	 * Returns the live map, so writing to it directly does not change state.
	 */
	public final HashMap<String, Object> getDatas() {
		return this.datas;
	}

	public void setCellValue(RCPDataTable table, int columnIndex, Object value) {
		setCellValue(table.GetColumnName(columnIndex), value);
	}

	public void setCellValue(String columnName, Object value) {
		state = state == 4 ? 4 : 16;
		datas.put(columnName.toUpperCase(), value);
	}
}
