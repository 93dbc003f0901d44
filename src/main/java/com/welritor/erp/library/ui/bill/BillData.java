/*
 * Copies an RCPDataTable into parallel column lists and a list of row maps, then answers questions
 * about cell types, column properties and formatted values. Column index i refers to the same
 * column in columnNames, dataTypes and columnProperties, so every lookup by name goes through
 * indexOfColumn. The field type chosen by getFieldType decides which ValueFormatter2 method
 * formatValue calls.
 */
package com.welritor.erp.library.ui.bill;

import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.helper.ValueFormatter2;
import com.welritor.rcp.utils.StringHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BillData {
    /**
     * These three lists are indexed by column. rowValues holds one map per row, keyed by column
     * name.
     */
    protected final List<String> columnNames = new ArrayList();
    protected final List<HashMap<String, String>> columnProperties = new ArrayList();
    protected final List<String> dataTypes = new ArrayList();
    protected final HashMap<String, String> extendedProperties = new HashMap();
    protected final List<HashMap<String, Object>> rowValues = new ArrayList();
    protected String tableName;

    public BillData(RCPDataTable table) {
        extendedProperties.clear();
        columnNames.clear();
        dataTypes.clear();
        columnProperties.clear();
        rowValues.clear();
        // A null table leaves an object with no columns or rows and a null table name.
        if (table != null) {
            tableName = table.TableName;
            extendedProperties.putAll(table.GetExtendedPropertity());
            for (int i = 0; i < table.ColumnsCount(); i += 1) {
                columnNames.add(table.GetColumnName(i));
                dataTypes.add(table.GetDataType(i));
                columnProperties.add(table.GetColExtendedPropertity(i));
            }
            for (int i = 0; i < table.RowsCount(); i += 1) {
                rowValues.add(table.GetDataRow(i).getDatas());
            }
        }
    }

    public int getColumnCount() {
        return columnNames.size();
    }

    public int indexOfColumn(String columnName) {
        return columnNames.indexOf(columnName);
    }

    public String getColumnName(int column) {
        return columnNames.get(column);
    }

    /**
     * A FIELDDATATYPE column property wins. Otherwise the data type maps DateTime to DATE, Boolean
     * or Int16 to BIT, Decimal to DECIMAL, int to INT, and anything else to CHAR. For example, an
     * Int16 column with no property gives BIT. columnName must be a known column, because its
     * index is used directly.
     */
    public String getFieldType(String columnName) {
        int columnIndex = indexOfColumn(columnName);
        HashMap<String, String> properties = columnProperties.get(columnIndex);
        if (properties.containsKey("FIELDDATATYPE")) {
            return properties.get("FIELDDATATYPE");
        }
        String columnType = dataTypes.get(columnIndex);
        if (StringHelper.equalsIgnoreCase(columnType, "DateTime")) {
            return "DATE";
        }
        if (StringHelper.equalsIgnoreCase(columnType, "Boolean", "Int16")) {
            return "BIT";
        }
        if (StringHelper.equalsIgnoreCase(columnType, "Decimal")) {
            return "DECIMAL";
        }
        if (StringHelper.equalsIgnoreCase(columnType, "int")) {
            return "INT";
        }
        return "CHAR";
    }

    /**
     * A missing, empty or non-numeric DECIMALPLACES value gives 0; "2" gives 2.
     */
    public int getDecimalPlaces(String columnName) {
        String value = getColumnProperty(columnName, "DECIMALPLACES");
        try {
            if (!TextUtils.isEmpty(value)) {
                return Integer.parseInt(value);
            }
            return 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Returns null when the key is absent.
     */
    public String getColumnProperty(int columnIndex, String key) {
        HashMap<String, String> properties = columnProperties.get(columnIndex);
        if (properties.containsKey(key)) {
            return properties.get(key);
        }
        return null;
    }

    public String getColumnProperty(String columnName, String key) {
        int columnIndex = indexOfColumn(columnName);
        HashMap<String, String> properties = columnProperties.get(columnIndex);
        if (properties.containsKey(key)) {
            return properties.get(key);
        }
        return null;
    }

    /**
     * Falls back to the column name when TITLE is missing or empty.
     */
    public String getTitle(String columnName) {
        String title = getColumnProperty(columnName, "TITLE");
        if (!TextUtils.isEmpty(title)) {
            return title;
        }
        return columnName;
    }

    public String formatValue(int rowIndex, String columnName) {
        String pattern = getColumnProperty(columnName, "FORMAT");
        return formatValue(rowIndex, columnName, pattern);
    }

    /**
     * INT and CHAR both go to formatWithPattern. A cell missing from the row map passes null to
     * the formatter.
     */
    public String formatValue(int rowIndex, String columnName, String pattern) {
        String fieldType = getFieldType(columnName);
        HashMap<String, Object> row = rowValues.get(rowIndex);
        Object value = row.get(columnName);
        if (TextUtils.equals("DATE", fieldType)) {
            return ValueFormatter2.formatDate(value, pattern);
        }
        if (TextUtils.equals("BIT", fieldType)) {
            return ValueFormatter2.formatBoolean(value, true, pattern);
        }
        if (TextUtils.equals("DECIMAL", fieldType)) {
            int scale = getDecimalPlaces(columnName);
            return ValueFormatter2.formatDecimal(value, scale, pattern);
        }
        return ValueFormatter2.formatWithPattern(value, true, pattern);
    }

    /**
     * True only for a row in range and a non-empty, known column. formatValue and getValue index
     * without these checks.
     */
    public boolean isValidCell(int rowIndex, String columnName) {
        if (rowIndex < 0 || rowIndex >= rowValues.size()) {
            return false;
        }
        return hasColumn(columnName);
    }

    public boolean hasColumn(String columnName) {
        if (TextUtils.isEmpty(columnName)) {
            return false;
        }
        if (!columnNames.contains(columnName)) {
            return false;
        }
        return true;
    }

    /**
     * Adds rows only and leaves the column lists as they were built, so the table should have the
     * same columns. A null table is ignored.
     */
    public void appendRows(RCPDataTable table) {
        if (table != null) {
            for (int i = 0; i < table.RowsCount(); i += 1) {
                rowValues.add(table.GetDataRow(i).getDatas());
            }
        }
    }

    public int getRowCount() {
        return rowValues.size();
    }

    /**
     * Null when the row map has no entry for the column.
     */
    public Object getValue(int rowIndex, String columnName) {
        HashMap<String, Object> row = rowValues.get(rowIndex);
        Object result = row.get(columnName);
        return result;
    }
}
