/*
 * Holds one named table in memory. Column metadata is kept as three parallel lists: upper-cased
 * names, type strings and per-column property maps, all sharing one index. Table-level properties
 * and a row list sit alongside them. Columns enter through AddColumn, which keeps the three lists
 * aligned, and rows enter through newRow or addRow. Lookups by name upper-case the argument and
 * resolve it to the shared index before reading the matching list. The public fields carry the
 * JSON property names, and the serializer in this package reads them directly.
 */
package com.welritor.rcp;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonBackReference;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class RCPDataTable implements Serializable {
    /**
     * Every container starts empty, so a table built this way has no columns and no rows until
     * AddColumn, newRow or addRow is called.
     */
    public RCPDataTable(String tableName) {
        ExtendedPropertites = new HashMap<String, String>();
        ColumnNames = new ArrayList<String>();
        DataTypes = new ArrayList<String>();
        DataRows = new RCPDataList();
        ColumnExtendedPropertites = new ArrayList<HashMap<String, String>>();
        TableName = tableName;
    }

    /**
     * Copies into new containers, but ArrayList.addAll copies references. The per-column property
     * maps are therefore the same HashMap objects as in dt, and changing one changes both tables.
     * The table-level map is copied entry by entry.
     */
    public RCPDataTable(RCPDataTable dt) {
        TableName = dt.TableName;
        ExtendedPropertites = new HashMap<String, String>();
        ExtendedPropertites.putAll(dt.ExtendedPropertites);
        ColumnNames = new ArrayList<String>();
        ColumnNames.addAll(dt.ColumnNames);
        DataTypes = new ArrayList<String>();
        DataTypes.addAll(dt.DataTypes);
        ColumnExtendedPropertites = new ArrayList<HashMap<String, String>>();
        ColumnExtendedPropertites.addAll(dt.ColumnExtendedPropertites);
        DataRows = new RCPDataList();
        DataRows.addAll(dt.DataRows);
    }

    @JsonProperty("TableName")
    public String TableName;

    @JsonProperty("ExtendedPropertites")
    public HashMap<String, String> ExtendedPropertites;

    @JsonProperty("ColumnNames")
    public ArrayList<String> ColumnNames;

    @JsonProperty("DataTypes")
    public ArrayList<String> DataTypes;

    @JsonBackReference
    @JsonProperty("DataRows")
    public RCPDataList DataRows;

    /**
     * One entry per column, at the same index as ColumnNames and DataTypes; each entry is whatever
     * map AddColumn was given, null included.
     */
    @JsonProperty("ColumnExtendedPropertites")
    public ArrayList<HashMap<String, String>> ColumnExtendedPropertites;

    /**
     * 向DataTable中添加一个指定名称和数据类型的数据列
     *
     * @param vColumnName   要添加的列的名称
     * @param ColumnType    要添加的列的数据类型
     * @param ColExProperty 额外的属性
     * @return 添加的列的位置序号
     */
    public int AddColumn(String vColumnName, String ColumnType, HashMap<String, String> ColExProperty) {

        // Names are stored upper-cased, so "Name" and "NAME" are the same column. For example,
        // with [ID] present, AddColumn("name", ...) stores NAME and returns 1, while
        // AddColumn("id", ...) returns -1 and changes nothing.
        String ucName = vColumnName.toUpperCase();
        if (ColumnNames.contains(ucName)) return -1;

        // All three lists are appended together so a column's name, type and properties stay at
        // one index.
        ColumnNames.add(ucName);
        DataTypes.add(ColumnType);
        ColumnExtendedPropertites.add(ColExProperty);
        return ColumnNames.size() - 1;
    }

    /**
     * Appends the other table's row objects; this method does no check that its columns match this
     * table's.
     */
    public void addAllRows(RCPDataTable dt) {
        DataRows.addAll(dt.GetDataRows());
    }

    public void addRow(RCPDataRow row) {
        DataRows.add(row);
    }

    /**
     * 返回列的数量
     */
    public int ColumnsCount() {
        return ColumnNames.size();
    }

    /**
     * The column metadata and table properties get fresh containers, so adding columns to the copy
     * leaves this table alone. Each column's property map is still shared, and the row list stays
     * as empty as the constructor made it.
     */
    public RCPDataTable cloneNoRow() {
        RCPDataTable r = new RCPDataTable(this.TableName);
        r.ExtendedPropertites = new HashMap<String, String>(this.ExtendedPropertites);
        r.ColumnNames = new ArrayList<String>(this.ColumnNames);
        r.DataTypes = new ArrayList<String>(this.DataTypes);
        r.ColumnExtendedPropertites = new ArrayList<HashMap<String, String>>(this.ColumnExtendedPropertites);
        return r;
    }

    /**
     * @param name 要判断的列名
     * @return　该列名是否存在
     */
    public boolean ContainsColumn(String name) {
        // Upper-cased like the other lookups, so a name matches in any case.
        return getColumnIndex(name) >= 0;
    }

    /**
     * colIndex must be in range of ColumnExtendedPropertites, and a null map stored at that index
     * makes r.get throw NullPointerException.
     */
    public String GetColExtendedPropertity(int colIndex, String key) {
        HashMap<String, String> r = GetColExtendedPropertity(colIndex);
        return r.get(key);
    }

    /**
     * @param colName 列名
     * @param key     列扩展属性名
     * @return 扩展属性的值
     */
    public String GetColExtendedPropertity(String colName, String key) {

        HashMap<String, String> r = GetColExtendedPropertity(colName);

        return r.get(key);
    }

    public HashMap<String, String> GetColExtendedPropertity(int colIndex) {
        return this.ColumnExtendedPropertites.get(colIndex);
    }

    public HashMap<String, String> GetColExtendedPropertity(String colName) {
        // An unknown name gives indexOf -1, and ArrayList.get(-1) throws
        // IndexOutOfBoundsException, so check ContainsColumn first when the name may be absent.
        int index = this.ColumnNames.indexOf(colName.toUpperCase());
        return GetColExtendedPropertity(index);
    }

    public String GetColumnName(int index) {
        return ColumnNames.get(index);
    }

    /**
     * 获取指定行的位置序号和列的位置序号的数据单元格的值
     *
     * @param rowIndex 要获取的数据单元格的行序号
     * @param colIndex 要获取的数据单元格的列序号
     * @return 数据单元格的值
     */
    public Object GetDataCell(int rowIndex, int colIndex) {
        // Passes this table along with the index, unlike the by-name overload below, which hands
        // the row only the name.
        return DataRows.get(rowIndex).getCellValue(this, colIndex);
    }

    /**
     * 获取指定行的位置序号和列名的数据单元格的值
     *
     * @param rowIndex 要获取的数据单元格的行序号
     * @param colName  要获取的数据单元格的列名
     * @return 数据单元格的值
     */
    public Object GetDataCell(int rowIndex, String colName) {
        return DataRows.get(rowIndex).getCellValue(colName);
    }

    /**
     * 返回指定位置的数据行
     *
     * @param rowIndex 要获取的数据行的序号
     * @return 指定位置的数据行
     */
    public RCPDataRow GetDataRow(int rowIndex) {
        return DataRows.get(rowIndex);
    }

    /**
     * 返回所有数据行
     */
    public RCPDataList GetDataRows() {
        // Returns the live list, not a copy, so adding or removing through it changes RowsCount
        // and GetDataRow.
        return this.DataRows;
    }

    public String GetDataType(int index) {
        return DataTypes.get(index);
    }

    /**
     * 返回指定列名的字段类型
     *
     * @param colName 要返回类型的列名
     * @return 返回列的类型
     */
    public String GetDataType(String colName) {
        // Same lookup as GetColExtendedPropertity(String): an absent name reaches
        // DataTypes.get(-1) and throws.
        int index = this.ColumnNames.indexOf(colName.toUpperCase());
        return GetDataType(index);
    }

    public String GetExtendedPropertity(String key) {
        return this.ExtendedPropertites.get(key);
    }

    /**
     * 返回DataTable的额外属性
     */
    public HashMap<String, String> GetExtendedPropertity() {
        return this.ExtendedPropertites;
    }

    public void putExtendedPropertity(String key, String value) {
        ExtendedPropertites.put(key, value);
    }

    public int getColumnIndex(String colName) {
        // TextUtils.isEmpty treats null and "" alike, so both give -1 here instead of failing in
        // toUpperCase.
        if (TextUtils.isEmpty(colName)) {
            return -1;
        }
        return ColumnNames.indexOf(colName.toUpperCase());
    }

    /**
     * 在DataTable中新增一个空行
     *
     * @return 新增的空行
     */
    public RCPDataRow newRow() {
        // The row is appended before it is returned, so it already counts in RowsCount while the
        // caller fills its cells.
        RCPDataRow r = new RCPDataRow(this, RowState.NEW);
        DataRows.add(r);
        return r;
    }

    /**
     * 列扩展属性判断
     */
    public boolean isExistColExtendedPropertityKey(String colName, String key) {
        return isExistColExtendedPropertyKey(ColumnNames.indexOf(colName.toUpperCase()), key);
    }

    /**
     * 列扩展属性判断
     */
    public boolean isExistColExtendedPropertyKey(int colIndex, String key) {
        ArrayList<HashMap<String, String>> list = ColumnExtendedPropertites;
        // Only a null column list yields false. An out-of-range index still throws from list.get,
        // and a null map at that index throws from containsKey.
        if (list != null) {
            return list.get(colIndex).containsKey(key);
        } else {
            return false;
        }
    }

    /**
     * 扩展属性判断
     */
    public boolean isExistExtendedPropertyKey(String key) {
        // GetExtendedPropertity returns the field, which both constructors set, so the null branch
        // matters only if the public field was reassigned to null.
        HashMap<String, String> map = GetExtendedPropertity();
        if (map != null) {
            return map.containsKey(key);
        } else {
            return false;
        }
    }

    public int RowsCount() {
        // Counts with DataRows.size(), whereas the serializer walks rows with sizeAll and getAll.
        return this.DataRows.size();
    }
}
