/*
 * Looks up a column's data type and extended properties in an RCPDataTable by name or by index.
 * The type lookups throw on a missing column, while getColumnProperty and the has-checks return
 * null or false instead.
 */
package com.welritor.erp.library.helper;

import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;

import java.util.HashMap;

public class ColumnPropertyHelper {
    public static String getColumnTypeByIndex(RCPDataTable dt, int column_index){
        String column_type = null;
        // Only negative indexes are rejected here; an index past the last column is passed on to
        // GetDataType.
        if (column_index < 0) {
            throw new IndexOutOfBoundsException(String.format("dont find this column with %d", column_index));
        }

        column_type = dt.GetDataType(column_index);

        return column_type;
    }

    public static String getColumnType(RCPDataTable dt, String column_name){
        // An empty name raises NullPointerException and an unknown name raises
        // IndexOutOfBoundsException, so callers such as CellFormatter.formatCellAuto need a real
        // column.
        if (TextUtils.isEmpty(column_name)){
            throw new NullPointerException("column name is null");
        }
        int column_index = dt.getColumnIndex(column_name);

        if (column_index < 0) {
            throw new IndexOutOfBoundsException("dont find this column with " + column_name);
        }

        return ColumnPropertyHelper.getColumnTypeByIndex(dt, column_index);
    }

    public static final String getColumnProperty(RCPDataTable dt, String column_name, String propertyname){
        String columnPropertyValue = null;

        // Returns null when the table is null, when the column is absent from ColumnNames, or when
        // the column lacks the property.
        if (dt != null) {
            if (hasColumn(dt, column_name)) {

                if (hasColumnProperty(dt, column_name, propertyname)){
                    columnPropertyValue = dt.GetColExtendedPropertity(column_name).get(
                            propertyname);
                }
            }
        }

        return columnPropertyValue;
    }

    /**
     * 判断数据表是否有某个列名
     */
    public static final boolean hasColumn(RCPDataTable dt, String columnName) {
        boolean hasColumn = false;

        if (dt != null) {
            // contains compares with equals, so the name must match exactly, including case.
            hasColumn = dt.ColumnNames.contains(columnName);
        }

        return hasColumn;
    }

    public static final boolean hasColumnProperty(RCPDataTable dt, String column_name, String propertyname){
        boolean flag = false;

        if (dt != null) {
            HashMap<String, String> dicExtentedPropertityMap = dt.GetColExtendedPropertity(column_name);
            if (dicExtentedPropertityMap != null && dicExtentedPropertityMap.containsKey(propertyname)){
                flag = true;
            }
        }

        return flag;
    }
}
