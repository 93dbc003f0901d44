/*
 * Looks up a column's data type and extended properties in an RCPDataTable. The type lookups throw
 * on a bad column, and the property lookups return null or false. getColumnTypeByName resolves the
 * name to an index and then defers to getColumnType, which rejects negative indexes before reading
 * the type.
 */
package com.welritor.erp.library.cellformat;

import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;

import java.util.HashMap;

public class ColumnTypes {

    public static String getColumnType(RCPDataTable dt, int column) {
        if (column < 0) {
            throw new IndexOutOfBoundsException(String.format("dont find this column with %d", column));
        }
        return dt.GetDataType(column);
    }

    public static String getColumnTypeByName(RCPDataTable dt, String columnName) {
        if (TextUtils.isEmpty(columnName)) {
            // An empty name is rejected with NullPointerException as well as a null one.
            throw new NullPointerException("column name is null");
        }
        int column = dt.getColumnIndex(columnName);
        if (column < 0) {
            throw new IndexOutOfBoundsException("dont find this column with " + columnName);
        }
        return getColumnType(dt, column);
    }

    /**
     * Returns null when the table is null, the column is absent, or the property key is not
     * present in the column's map.
     */
    public static final String getColumnExtendedProperty(RCPDataTable table, String columm, String property) {
        String value = null;
        if (table != null) {
            if (hasColumn(table, columm) && hasExtendedProperty(table, columm, property)) {
                HashMap<String, String> map = table.GetColExtendedPropertity(columm);
                if (map != null) {
                    value = map.get(property);
                }
            }
        }
        return value;
    }

    public static final boolean hasColumn(RCPDataTable table, String columnName) {
        if (table != null) {
            return table.ColumnNames.contains(columnName);
        }
        return false;
    }

    /**
     * Both a null table and a null property map count as the property being absent.
     */
    public static final boolean hasExtendedProperty(RCPDataTable table, String column,
                                                    String extendedProperty) {
        boolean flag = false;
        if (table != null) {
            HashMap<String, String> map = table.GetColExtendedPropertity(column);
            if (map != null) {
                flag = map.containsKey(extendedProperty);
            }
        }
        return flag;
    }
}
