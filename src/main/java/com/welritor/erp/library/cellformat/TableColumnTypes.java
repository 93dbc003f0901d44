/*
 * Derives a SQL-style type name for a table column. An explicit FIELDDATATYPE column property
 * wins. Otherwise the column's declared data type is mapped to DATE, BIT, DECIMAL or INT, and
 * anything unmatched yields CHAR.
 */
package com.welritor.erp.library.cellformat;

import com.welritor.android.network.core.RCPDataTable;

public class TableColumnTypes {

    public static final String fieldDataType(RCPDataTable dataTable, String colIndex) {
        return ColumnTypes.getColumnExtendedProperty(dataTable, colIndex, "FIELDDATATYPE");
    }

    public static final String fieldSqlType(RCPDataTable dataTable, String colName) {
        if (ColumnTypes.hasExtendedProperty(dataTable, colName, "FIELDDATATYPE")) {
            return fieldDataType(dataTable, colName);
        }
        // Only reached when the column has no FIELDDATATYPE property. Boolean and Int16 both map
        // to BIT.
        String dataType = dataTable.GetDataType(colName);
        if (TextHelper.equalsIgnoreCase(dataType, "DateTime")) {
            return "DATE";
        } else if (TextHelper.equalsIgnoreCaseAny(dataType, "Boolean", "Int16")) {
            return "BIT";
        } else if (TextHelper.equalsIgnoreCase(dataType, "Decimal")) {
            return "DECIMAL";
        } else if (TextHelper.equalsIgnoreCase(dataType, "int")) {
            return "INT";
        }
        return "CHAR";
    }
}
