/*
 * Describes a table as parallel per-column lists of names, data types and column extended
 * properties sharing one index, plus table-level properties and an RCPDataList of rows. Column
 * names are stored upper-cased and searched upper-cased, matching RCPDataRow's key rule, so cell
 * access by column name or by column index reaches the same cell. AddColumn appends to all three
 * column lists at once, which keeps an index valid in each. The copy constructor and cloneNoRow
 * both duplicate the metadata; the copy constructor also shares the source's live rows.
 */
package com.welritor.android.network.core;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RCPDataTable implements Serializable {

    @JsonProperty("ColumnExtendedPropertites")
    public ArrayList<HashMap<String, String>> ColumnExtendedPropertites;
    @JsonProperty("ColumnNames")
    public ArrayList<String> ColumnNames;
    @JsonProperty("DataRows")
    public RCPDataList DataRows;
    @JsonProperty("DataTypes")
    public ArrayList<String> DataTypes;
    @JsonProperty("ExtendedPropertites")
    public HashMap<String, String> ExtendedPropertites;
    @JsonProperty("TableName")
    public String TableName;

    /**
     * Leaves every field null; most methods dereference them without checks, so all must be
     * assigned before use.
     */
    public RCPDataTable() {
    }

    /**
     * The outer lists and maps are new, but each column's property map and every live row object
     * are shared with the source; deleted rows are not carried over.
     */
    public RCPDataTable(RCPDataTable tab) {
        this.TableName = tab.TableName;
        this.ExtendedPropertites = new HashMap<String, String>();
        this.ExtendedPropertites.putAll(tab.ExtendedPropertites);
        this.ColumnNames = new ArrayList<String>();
        this.ColumnNames.addAll(tab.ColumnNames);
        this.DataTypes = new ArrayList<String>();
        this.DataTypes.addAll(tab.DataTypes);
        this.ColumnExtendedPropertites = new ArrayList<HashMap<String, String>>();
        this.ColumnExtendedPropertites.addAll(tab.ColumnExtendedPropertites);
        this.DataRows = new RCPDataList();
        this.DataRows.addAll(tab.DataRows);
    }

    public RCPDataTable(String TableName) {
        this.TableName = TableName;
        this.ExtendedPropertites = new HashMap<String, String>();
        this.ColumnNames = new ArrayList<String>();
        this.DataTypes = new ArrayList<String>();
        this.DataRows = new RCPDataList();
        this.ColumnExtendedPropertites = new ArrayList<HashMap<String, String>>();
    }

    /**
     * Returns the new column's index, or -1 if the upper-cased name already exists; with columns
     * ID and NAME, AddColumn("name", ...) returns -1 and AddColumn("age", ...) adds AGE and
     * returns 2. The property map is stored as passed.
     */
    public int AddColumn(String ColumnName, String DataType,
                         HashMap<String, String> ColumnExtendedPropertites) {
        ColumnName = ColumnName.toUpperCase();
        if (this.ColumnNames.contains(ColumnName)) {
            return -1;
        } else {
            this.ColumnNames.add(ColumnName);
            this.DataTypes.add(DataType);
            this.ColumnExtendedPropertites.add(ColumnExtendedPropertites);
            return this.ColumnNames.size() - 1;
        }
    }

    public int ColumnsCount() {
        return this.ColumnNames.size();
    }

    public boolean ContainsColumn(String columnName) {
        // Upper-cased like the other lookups, so a name matches in any case.
        return getColumnIndex(columnName) >= 0;
    }

    public String GetColExtendedPropertity(int ColIndex, String Key) {
        return GetColExtendedPropertity(ColIndex).get(Key);
    }

    public String GetColExtendedPropertity(String ColName, String Key) {
        return GetColExtendedPropertity(ColName).get(Key);
    }

    public HashMap<String, String> GetColExtendedPropertity(int ColIndex) {
        return ColumnExtendedPropertites.get(ColIndex);
    }

    /**
     * An unknown name gives index -1, which ArrayList.get rejects by throwing
     * IndexOutOfBoundsException; GetDataType(String) and isExistColExtendedPropertityKey behave
     * the same way.
     */
    public HashMap<String, String> GetColExtendedPropertity(String ColName) {
        return GetColExtendedPropertity(ColumnNames.indexOf(ColName.toUpperCase()));
    }

    public String GetColumnName(int index) {
        return this.ColumnNames.get(index);
    }

    /**
     * Goes through the row, which turns the column index into its stored name before the cell
     * lookup.
     */
    public Object GetDataCell(int rowIndex, int columnIndex) {
        return this.DataRows.get(rowIndex).getCellValue(this, columnIndex);
    }

    public Object GetDataCell(int rowIndex, String columnName) {
        return this.DataRows.get(rowIndex).getCellValue(columnName);
    }

    public RCPDataRow GetDataRow(int rowIndex) {
        return this.DataRows.get(rowIndex);
    }

    public RCPDataList GetDataRows() {
        return this.DataRows;
    }

    public String GetDataType(int index) {
        return this.DataTypes.get(index);
    }

    public String GetDataType(String columnName) {
        return this.GetDataType(this.ColumnNames.indexOf(columnName.toUpperCase()));
    }

    public String GetExtendedPropertity(String key) {
        return this.ExtendedPropertites.get(key);
    }

    public HashMap<String, String> GetExtendedPropertity() {
        return this.ExtendedPropertites;
    }

    public int RowsCount() {
        return this.DataRows.size();
    }

    /**
     * Appends the other table's live rows as shared objects; the two tables' columns are not
     * compared.
     */
    public void addAllRows(RCPDataTable newTable) {
        DataRows.addAll(newTable.GetDataRows());
    }

    public void addRow(RCPDataRow rcpDataRow) {
        DataRows.add(rcpDataRow);
    }

    /**
     * Copies the column metadata into new lists and starts with no rows; each column's property
     * map is still shared with this table.
     */
    public RCPDataTable cloneNoRow() {
        RCPDataTable result = new RCPDataTable(this.TableName);
        result.ExtendedPropertites = new HashMap<String, String>(this.ExtendedPropertites);
        result.ColumnNames = new ArrayList<String>(this.ColumnNames);
        result.DataTypes = new ArrayList<String>(this.DataTypes);
        result.ColumnExtendedPropertites =
                new ArrayList<HashMap<String, String>>(this.ColumnExtendedPropertites);
        return result;
    }

    /**
     * Null or empty names return -1 without searching.
     */
    public int getColumnIndex(String columnName) {
        if (!TextUtils.isEmpty(columnName)) {
            return ColumnNames.indexOf(columnName.toUpperCase());
        }
        return -1;
    }

    public boolean isExistColExtendedPropertityKey(String ColumnName, String key) {
        return isExistColExtendedPropertyKey(ColumnNames.indexOf(ColumnName.toUpperCase()), key);
    }

    /**
     * Only a missing list is guarded against; colIndex must still be a valid column index.
     */
    public boolean isExistColExtendedPropertyKey(int colIndex, String key) {
        if (ColumnExtendedPropertites != null) {
            HashMap<String, String> info = ColumnExtendedPropertites.get(colIndex);
            return info.containsKey(key);
        }
        return false;
    }

    public boolean isExistExtendedPropertyKey(String key) {
        return ExtendedPropertites != null && ExtendedPropertites.containsKey(key);
    }

    public RCPDataRow newRow() {
        // new rows start in the "added" state (4)
        RCPDataRow row = new RCPDataRow(this, 4);
        this.DataRows.add(row);
        return row;
    }

    public void putExtendedPropertity(String key, String value) {
        this.ExtendedPropertites.put(key, value);
    }
}
