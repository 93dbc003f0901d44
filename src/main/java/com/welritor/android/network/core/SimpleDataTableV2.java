/*
 * Adds per-column extras, which Jackson reads from "ColExtra" as a map from column name to a map
 * of extra names and values.
 */
package com.welritor.android.network.core;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class SimpleDataTableV2 extends SimpleDataTable {

    @JsonProperty("ColExtra")
    private Map<String, Map<String, String>> colExtras;

    /**
     * 获取指定列的某项扩展信息的值
     *
     * @param colName   列名
     * @param extraName 列扩展属性名
     * @return String 返回值，不存在时返回null
     */
    public String getColExtra(String colName, String extraName) {
        // Returns null when the column or the extra name is missing, or when the stored value is
        // itself null.
        Map<String, String> map = getColExtra(colName);
        if (map != null && map.containsKey(extraName)) {
            return map.get(extraName);
        }
        return null;
    }

    /**
     * 获取指定列的扩展信息
     *
     * @param colName 表中的列名
     * @return 该列的扩展信息，不存在时返回null
     */
    public Map<String, String> getColExtra(String colName) {
        // Returns null when no column extras were set or the column has none.
        if (colExtras != null && colExtras.containsKey(colName)) {
            return colExtras.get(colName);
        }
        return null;
    }
}
