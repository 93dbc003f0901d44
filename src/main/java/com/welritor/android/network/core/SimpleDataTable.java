/*
 * Holds a named table that Jackson fills from "Name", "Extra" and "Data". Each row is an
 * insertion-ordered map from column name to string value. Besides the accessors, replaceValue
 * fills {column} placeholders in an extra value from one row.
 */
package com.welritor.android.network.core;

import android.util.Log;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimpleDataTable {

    @JsonProperty("Name")
    protected String name;

    @JsonProperty("Extra")
    protected Map<String, String> extra;

    @JsonProperty("Data")
    protected List<LinkedHashMap<String, String>> data;

    /**
     * 获取表所有数据
     *
     * @return 包含了所有数据的List
     */
    public List<LinkedHashMap<String, String>> getData() {
        return data;
    }

    /**
     * 获取扩展信息
     *
     * @return 扩展信息
     */
    public Map<String, String> getExtra() {
        return extra;
    }

    /**
     * 获取表名
     *
     * @return String 表名
     */
    public String getName() {
        return name;
    }

    /**
     * 取扩展信息中指定项的值，并将其中的{列名}替换为指定行中该列的值
     *
     * @param rowIndex 行索引
     * @param name     名称
     * @return String 替换后的值，出错时返回null
     */
    public String replaceValue(int rowIndex, String name) {
        if (extra == null || !extra.containsKey(name)) {
            return null;
        }
        // The lazy pattern matches each {...} separately. For example, extra "a/{id}/{k}" with row
        // id=5, k=x gives "a/5/x". String.replace swaps every occurrence of a placeholder at once.
        final Pattern p = Pattern.compile("\\{(.*?)\\}");
        String value = extra.get(name);
        if (value == null) {
            return null;
        }
        try {
            final Matcher m = p.matcher(value);
            final Map<String, String> valueMap = data.get(rowIndex);
            while (m.find()) {
                String v = m.group();
                // A placeholder whose column is absent maps to null, which String.replace rejects
                // with NullPointerException. That error, a bad rowIndex or null data is caught and
                // logged, and null is returned.
                value = value.replace(v, valueMap.get(v.substring(1, v.length() - 1)));
            }
            return value;
        } catch (Exception ex) {
            Log.e("SimpleDataTable", ex.toString());
        }
        return null;
    }

    /**
     * 设置表数据
     *
     * @param data 表数据
     */
    public void setData(List<LinkedHashMap<String, String>> data) {
        this.data = data;
    }

    /**
     * 设置表的扩展信息
     *
     * @param extra 扩展信息
     */
    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    /**
     * 设置表名
     *
     * @param name 表名
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 获取当前表的数据行数，如果data为空，则返回0
     *
     * @return 当前表的数据行数
     */
    public int size() {
        return data == null ? 0 : data.size();
    }
}
