/*
 * Holds a list of tables looked up by position or by name. Name lookups compare TableName ignoring
 * case and stop at the first match, so with duplicate names only the earliest table is found;
 * getTable returns null when none matches.
 */
package com.welritor.android.network.core;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

public class RCPDataSet implements Serializable {

    @JsonProperty("DataTables")
    public ArrayList<RCPDataTable> DataTables = new ArrayList<RCPDataTable>();

    public Boolean containTable(String tableName) {
        boolean isContainTable = false;
        for (RCPDataTable dataTables : DataTables) {
            if (dataTables.TableName.equalsIgnoreCase(tableName)) {
                isContainTable = true;
                break;
            }
        }
        return isContainTable;
    }

    public RCPDataTable getTable(int position) {
        return DataTables.get(position);
    }

    public RCPDataTable getTable(String tableName) {
        for (RCPDataTable dataTables : DataTables) {
            if (dataTables.TableName.equalsIgnoreCase(tableName)) {
                return dataTables;
            }
        }
        return null;
    }

}
