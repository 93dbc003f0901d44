/*
 * Holds an ordered list of tables, found by position or by name with case ignored. When names
 * repeat, both name lookups stop at the first match. getTable(String) returns null when nothing
 * matches, while getTable(int) throws for an index outside the list.
 */
package com.welritor.rcp;

import com.fasterxml.jackson.annotation.JsonManagedReference;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * RCP数据集
 */
public class RCPDataSet implements Serializable {

    @JsonManagedReference
    @JsonProperty("DataTables")
    public final ArrayList<RCPDataTable> DataTables = new ArrayList<>();

	public Boolean containTable(String name) {
		Boolean result = false;
		for (RCPDataTable aDataTables : DataTables) {
            if (aDataTables.TableName.equalsIgnoreCase(name)) {
                result = true;
                break;
            }
        }
		return result;
	}

	public RCPDataTable getTable(int index) {
		return DataTables.get(index);
	}

	public RCPDataTable getTable(String name) {
        for (RCPDataTable aDataTables : DataTables) {
            if (aDataTables.TableName.equalsIgnoreCase(name)) return aDataTables;
        }
		return null;
	}
}
