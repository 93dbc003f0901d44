/*
 * Filters, projects, sorts and deduplicates RCPDataTable contents locally and synchronously. A
 * table keeps parallel per-column lists ColumnNames, DataTypes and ColumnExtendedPropertites. Its
 * rows are split into live rows followed by deleted rows, and selectFromTable, sort and unique
 * keep that split in their results, while search looks only at live rows. Results share the
 * source's row objects or cell values rather than copying them. selectFromRow, selectFromTable and
 * unique return their input unchanged when given no columns, and search does the same for an empty
 * keyword. The ISDATAFILTER column property decides which columns search uses by default.
 */
package com.welritor.android.network.core;

import android.text.TextUtils;
import android.util.Log;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DataTableFilter {

    /**
     * 获得可过滤的列
     *
     * @param table 需要查询的表
     * @return 返回列变量名列表, 变量名从RCPDataTable.ColumnNames中获得, 不可用时返回null
     */
    public static List<String> getCanFilterColumns(RCPDataTable table) {
        if (table == null) {
            Log.e("DataTableFilter", "table is null");
            return null;
        }
        List<String> canFilterList = new ArrayList<>();
        // Each column goes through the name overload, so it is looked up with indexOf. If names
        // repeat, the first match's properties decide for every copy of that name.
        for (String columnName : table.ColumnNames) {
            if (getColumnFilterAble(table, columnName)) {
                canFilterList.add(columnName);
            }
        }
        return canFilterList;
    }

    /**
     * 判断列是否可过滤
     *
     * @param table     需要查询的表
     * @param columnIdx 列索引, 从0开始
     * @return true可过滤, false不可过滤
     */
    public static boolean getColumnFilterAble(RCPDataTable table, int columnIdx) {
        if (table == null) {
            Log.e("DataTableFilter", "table is null");
            return false;
        }
        if (columnIdx < 0 || columnIdx >= table.ColumnNames.size()) {
            Log.e("DataTableFilter", "index out size : columns' size is " + table.ColumnNames.size() + ", index is " + columnIdx);
            return false;
        }
        // The property map is read at the same index as the name, which relies on the lists being
        // parallel.
        Map<String, String> extendProperties = table.ColumnExtendedPropertites.get(columnIdx);
        if (extendProperties == null || !extendProperties.containsKey("ISDATAFILTER")) {
            return false;
        }
        // Only the exact string "1" counts, so a value such as "true" or " 1" means the column is
        // not filterable.
        return TextUtils.equals("1", extendProperties.get("ISDATAFILTER"));
    }

    /**
     * 判断列是否可过滤
     *
     * @param table      需要查询的表
     * @param columnName 列变量名, 此变量名从RCPDataTable.ColumnNames中获得
     * @return true可过滤, false不可过滤
     */
    public static boolean getColumnFilterAble(RCPDataTable table, String columnName) {
        if (table == null) {
            Log.e("DataTableFilter", "table is null");
            return false;
        }
        if (TextUtils.isEmpty(columnName)) {
            Log.e("DataTableFilter", "column is empty");
            return false;
        }
        // A missing name gives -1, which the index overload rejects with a log and false.
        int idx = table.ColumnNames.indexOf(columnName);
        return getColumnFilterAble(table, idx);
    }

    /**
     * <pre>
     * 根据关键字进行本地同步模糊查询
     * 注意：
     * 仅对列扩展属性ISDATAFILTER为1的列做查询
     * DELETE行不做查询
     * </pre>
     * <p>返回的RCPDataRow和传入时保持同一个引用</p>
     *
     * @param table        需要查询的表
     * @param filterString 关键字
     * @return 返回的RCPDataRow和传入时保持同一个引用
     */
    public static RCPDataTable search(RCPDataTable table, String filterString) {
        return search(table, filterString, false);
    }

    /**
     * 根据关键字进行本地同步模糊查询
     *
     * @param table         需要查询的表
     * @param filterString  关键字
     * @param fuzzyQueryALL 是否模糊查询所有字段, false时只查询{@link #getCanFilterColumns(RCPDataTable)}返回的列
     * @return 返回的RCPDataRow和传入时保持同一个引用<br/>
     * 如果没有符合条件的数据, 则rows为空
     */
    public static RCPDataTable search(RCPDataTable table, String filterString, boolean fuzzyQueryALL) {
        if (table == null) {
            Log.e("DataTableFilter", "table is null");
            return null;
        }
        if (TextUtils.isEmpty(filterString)) {
            return table;
        }
        // cloneNoRow supplies the column layout for the result, and matching rows are added by
        // reference.
        RCPDataTable target = table.cloneNoRow();
        List<String> searchColumns;
        if (fuzzyQueryALL) {
            searchColumns = table.ColumnNames;
        } else {
            searchColumns = getCanFilterColumns(table);
        }
        if (searchColumns == null) {
            return table;
        }
        // Only live rows are searched, so deleted rows never appear in the result.
        for (RCPDataRow dataRow : table.DataRows.getDataRows()) {
            for (String columnName : searchColumns) {
                // String.valueOf turns a null cell into the text "null", which is then matched
                // like any other value. Only empty strings are skipped.
                String cellValue = String.valueOf(dataRow.getCellValue(columnName));
                if (TextUtils.isEmpty(cellValue)) {
                    continue;
                }
                // The match is a case-sensitive substring test, so keyword "ab" matches cell
                // "xabc". The break adds each row at most once, even if several of its columns
                // match.
                if (cellValue.contains(filterString)) {
                    target.addRow(dataRow);
                    break;
                }
            }
        }
        return target;
    }

    /**
     * 查询列, 根据变量名从RCPDataRow中获取值<br/>
     *
     * @param row     需要查询的行
     * @param columns 需要查询的列名, 如果未能查到任何数据, 则datas为空
     * @return 返回新的RCPDataRow, 但是datas中的数据会保留原引用
     */
    public static RCPDataRow selectFromRow(RCPDataRow row, String... columns) {
        if (row == null) {
            Log.e("DataTableFilter", "row is null");
            return null;
        }
        if (columns == null || columns.length == 0) {
            return row;
        }
        // The new row's map is filled through getDatas, so its values are the same objects as in
        // the source row. Requested columns the row lacks are logged and left out.
        RCPDataRow selectedRow = new RCPDataRow();
        Map<String, Object> selectedDatas = selectedRow.getDatas();
        Map<String, Object> datas = row.getDatas();
        for (String columnName : columns) {
            if (datas.containsKey(columnName)) {
                selectedDatas.put(columnName, datas.get(columnName));
            } else {
                Log.e("DataTableFilter", "column named '" + columnName + "' dose not exist");
            }
        }
        return selectedRow;
    }

    /**
     * 查询列, 根据变量名从RCPDataRow中获取值<br/>
     *
     * @param table   需要查询的表
     * @param columns 需要查询的列名, 不存在的列会被忽略
     * @return 返回新的RCPDataTable, 但是datas中的数据会保留原引用
     */
    public static RCPDataTable selectFromTable(RCPDataTable table, String... columns) {
        if (table == null) {
            Log.e("DataTableFilter", "table is null");
            return null;
        }
        if (columns == null || columns.length == 0) {
            return table;
        }
        // Columns follow the order of the arguments, not of the source table. Each kept column
        // takes its data type and extended properties from the same source index.
        RCPDataTable selectedTable = new RCPDataTable(table.TableName);
        selectedTable.ExtendedPropertites.putAll(table.ExtendedPropertites);
        for (int i = 0; i < columns.length; i++) {
            String columnName = columns[i];
            int idx = table.ColumnNames.indexOf(columnName);
            if (idx != -1) {
                selectedTable.ColumnNames.add(columnName);
                selectedTable.DataTypes.add(table.DataTypes.get(idx));
                selectedTable.ColumnExtendedPropertites.add(table.ColumnExtendedPropertites.get(idx));
            } else {
                Log.e("DataTableFilter", table.TableName + "'s column named '" + columnName + "' dose not exist");
            }
        }
        // sizeAll counts live rows followed by deleted ones. Indexes at or past size() are deleted
        // rows, so the copy, added as the last live row, is deleted to move it into the deleted part.
        for (int i = 0; i < table.DataRows.sizeAll(); i++) {
            // Every requested name is passed to each row, so a missing column is also logged once
            // per row.
            RCPDataRow row = selectFromRow(table.DataRows.getAll(i), columns);
            selectedTable.DataRows.add(row);
            if (i >= table.DataRows.size()) {
                selectedTable.DataRows.delete(selectedTable.DataRows.size() - 1);
            }
        }
        return selectedTable;
    }

    /**
     * 排序<br/>
     * 排序采用{@link Collator#compare(Object, Object)}
     *
     * @param table  需要排序的表
     * @param type   排序方式
     * @param orders 需要排序的列名
     * @return 排序后的新表
     */
    public static RCPDataTable sort(RCPDataTable table, SortType type, String... orders) {
        if (table == null) {
            Log.e("DataTableFilter", "table is null");
            return null;
        }
        // The live and deleted lists are sorted separately, so deleted rows stay after live ones.
        // Collections.sort is stable, so rows that compare equal keep their relative order, as do
        // all rows when no order columns are given.
        RCPDataTable sortedTable = new RCPDataTable(table);
        TableComparator comparator = new TableComparator(type, orders);
        Collections.sort(sortedTable.DataRows.getDataRows(), comparator);
        Collections.sort(sortedTable.DataRows.getDeleteRows(), comparator);
        return sortedTable;
    }

    /**
     * 根据列值去重<br/>
     *
     * @param table   需要去重的表
     * @param columns 需要去重的列名, 去重后只保留第一次出现的行
     * @return 只保留第一次出现的行<br/>
     */
    public static RCPDataTable unique(RCPDataTable table, String... columns) {
        if (table == null) {
            Log.e("DataTableFilter", "table is null");
            return null;
        }
        if (columns == null || columns.length == 0) {
            return table;
        }
        RCPDataTable uniqueTable = table.cloneNoRow();
        Set<String> columnValues = new HashSet<>();
        for (int i = 0; i < table.DataRows.sizeAll(); i++) {
            RCPDataRow row = table.DataRows.getAll(i);
            // The key joins the cell values with no separator, and a null cell appends "null". For
            // example, the values "ab","c" and "a","bc" both give the key "abc" and count as
            // equal.
            StringBuilder keyBuilder = new StringBuilder();
            for (String columnName : columns) {
                keyBuilder.append(row.getCellValue(columnName));
            }
            // Clearing the set at the first deleted index makes deleted rows deduplicate only
            // among themselves, so a deleted row equal to a live one is still kept.
            if (i == table.DataRows.size()) {
                columnValues.clear();
            }
            if (columnValues.add(keyBuilder.toString())) {
                uniqueTable.DataRows.add(row);
                // A kept deleted row is added as the last live row and then deleted, which moves
                // it into the deleted part, as in selectFromTable.
                if (i >= table.DataRows.size()) {
                    uniqueTable.DataRows.delete(uniqueTable.DataRows.size() - 1);
                }
            }
        }
        return uniqueTable;
    }

    /**
     * Orders rows by the given columns in turn, comparing each cell's text with a Collator for
     * Locale.CHINA.
     */
    private static class TableComparator implements Comparator<RCPDataRow> {

        private SortType sortType;
        private String[] columns;
        private Comparator collator;

        public TableComparator(SortType sortType, String... columns) {
            this.sortType = sortType;
            this.columns = columns;
            collator = Collator.getInstance(Locale.CHINA);
        }

        @Override
        public int compare(RCPDataRow carrier1, RCPDataRow carrier2) {
            int compare = 0;
            for (String column : columns) {
                if (sortType == SortType.ASC) {
                    // Cells are passed to the collator as text, with null as an empty string.
                    // DESC swaps the operands instead of negating.
                    compare = collator.compare(toText(carrier1.getCellValue(column)), toText(carrier2.getCellValue(column)));
                } else {
                    compare = collator.compare(toText(carrier2.getCellValue(column)), toText(carrier1.getCellValue(column)));
                }
                // The first column whose values differ decides. For example, with ASC on A then B,
                // rows (A "b", B "1") and (A "b", B "0") tie on A, and B puts "0" first. With no
                // columns, or when every column ties, 0 is returned.
                if (compare != 0) {
                    return compare;
                }
            }
            return compare;
        }

        private static String toText(Object value) {
            return value == null ? "" : String.valueOf(value);
        }
    }

    /**
     * Any sortType other than ASC, including null, takes the descending branch of the comparator.
     */
    public enum SortType {
        ASC, DESC
    }
}
