/*
 * Holds a data set's tables keyed by name plus string extras, mapped by Jackson to the JSON keys
 * "Tables" and "Extras". The type parameter lets subclasses choose the table class.
 */
package com.welritor.android.network.core;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

public class SimpleDataSetBase<T extends SimpleDataTable> {
    @JsonProperty("Tables")
    public Map<String, T> tales;// 数据字典

    @JsonProperty("Extras")
    private Map<String, String> extras;

    /**
     * 获取扩展信息
     *
     * @return 扩展信息
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * 获取指定表，如果不存在，则返回null
     *
     * @param name 表名
     * @return 具体表
     */
    public T getTable(String name) {
        // Returns null for an unknown name, and throws NullPointerException if the tables map was
        // never set.
        return tales.get(name);
    }

    /**
     * 获取所有的表
     *
     * @return 映射表
     */
    public Map<String, T> getTales() {
        return tales;
    }

    /**
     * 设置扩展信息
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setTales(Map<String, T> map) {
        this.tales = map;
    }
}
