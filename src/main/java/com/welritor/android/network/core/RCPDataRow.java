/*
 * Stores one row of cell values keyed by upper-cased column name, plus a numeric state. Reads and
 * writes both upper-case the key, so 'name' and 'NAME' address the same cell, and each write
 * through setCellValue moves the state to 16 unless it is 4.
 */
package com.welritor.android.network.core;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.HashMap;

public class RCPDataRow implements Serializable {
    @JsonProperty("datas")
    private HashMap<String, Object> cellValues;
    @JsonProperty("state")
    public int state = 2;

    public RCPDataRow() {
        cellValues = new HashMap<String, Object>();
        this.state = 2;
    }

    public RCPDataRow(RCPDataTable tab, int rowState) {
        cellValues = new HashMap<String, Object>();
        this.state = rowState;
    }

    public RCPDataRow(RCPDataTable dataTable) {
        cellValues = new HashMap<String, Object>();
        this.state = 2;
    }

    /**
     * Resolves the index through the table's column names, which AddColumn stores upper-cased.
     */
    public Object getCellValue(RCPDataTable tab, int index) {
        return getCellValue(tab.GetColumnName(index));
    }

    public Object getCellValue(String key) {
        return cellValues.get(key.toUpperCase());
    }

    /**
     * Returns the live map; writing to it directly skips both the key upper-casing and the state
     * change.
     */
    public final HashMap<String, Object> getDatas() {
        return cellValues;
    }

    public void setCellValue(RCPDataTable tab, int index, Object value) {
        setCellValue(tab.GetColumnName(index), value);
    }

    public void setCellValue(String key, Object value) {
        // a newly added row (state 4) keeps its state, others become modified (16)
        if (this.state != 4) {
            this.state = 16;
        }
        cellValues.put(key.toUpperCase(), value);
    }

}
