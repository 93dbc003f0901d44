/*
 * Collects tables by name and extras, then builds a SimpleDataSet from them.
 */
package com.welritor.android.network.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * SimpleDataSet对象生成器
 */
public class SimpleDataSetCreator {

    private final Map<String, SimpleDataTable> tables = new HashMap<>();
    private final Map<String, String> extras = new HashMap<>();

    public final SimpleDataSetCreator addExtra(String key, String value) {
        extras.put(key, value);
        return this;
    }

    /**
     * A second table with the same name replaces the first one.
     */
    public final SimpleDataSetCreator addTable(SimpleDataTable table) {
        // 判断有效性
        if (table == null) {
            throw new NullPointerException("Table can not be null");
        }
        if (TextUtils.isEmpty(table.getName())) {
            throw new IllegalArgumentException("TableName can not be empty");
        }
        tables.put(table.getName(), table);
        return this;
    }

    /**
     * The set receives this creator's own maps, not copies, so later addTable or addExtra calls
     * also change data sets already created.
     */
    public final SimpleDataSet create() {
        // 创建SimpleDataSet对象
        SimpleDataSet dataSet = new SimpleDataSet();
        dataSet.setTales(tables);
        dataSet.setExtras(extras);
        return dataSet;
    }
}
