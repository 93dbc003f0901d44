/*
 * Builds a SimpleDataTable from a name, an ordered column list, string rows and extras. create
 * turns each row array into a map keyed by column name, in column order.
 */
package com.welritor.android.network.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SimpleDataTable创建类
 */
public class SimpleDataTableCreator {

    protected final String tableName;
    protected final List<String> columns = new ArrayList<>();
    protected final List<String[]> rows = new ArrayList<>();
    protected final Map<String, String> extras = new HashMap<>();

    public SimpleDataTableCreator(String tableName) {
        // An empty name throws NullPointerException as well as a null one.
        if (TextUtils.isEmpty(tableName)) {
            throw new NullPointerException("TableName can not be empty!");
        }
        this.tableName = tableName;
    }

    public final SimpleDataTableCreator addColumns(String... columnNames) {
        // Null or empty input is ignored. Columns append, so repeated calls extend the list.
        if (columnNames != null && columnNames.length > 0) {
            columns.addAll(Arrays.asList(columnNames));
        }
        return this;
    }

    public final SimpleDataTableCreator addExtra(String key, String value) {
        extras.put(key, value);
        return this;
    }

    public final SimpleDataTableCreator addRow(String... rowData) {
        if (rowData == null) {
            throw new NullPointerException("RowData can not be null");
        }
        // The length is checked against the column count at the time of the call, so all columns
        // must be added before any rows. Columns added later make create index past the end of
        // older rows and throw.
        if (rowData.length != columns.size()) {// rowData需要和Colum一一对应
            throw new IllegalArgumentException("RowData's length doesn't equal columns' size");
        }
        rows.add(rowData);
        return this;
    }

    public SimpleDataTable create() {
        SimpleDataTable table = new SimpleDataTable();
        table.setName(tableName);
        // The table gets this creator's extras map itself, so later addExtra calls change it too.
        table.setExtra(extras);
        List<LinkedHashMap<String, String>> data = new ArrayList<>();
        for (String[] rowData : rows) {
            // 每一行的数据，是以列名为key的映射表
            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            for (int index = 0; index < columns.size(); index++) {
                String colName = columns.get(index);
                String colValue = rowData[index];
                // A repeated column name keeps its first position but takes the later value:
                // columns a,a with row 1,2 give {a=2}.
                map.put(colName, colValue);
            }
            data.add(map);
        }
        table.setData(data);
        return table;
    }
}
