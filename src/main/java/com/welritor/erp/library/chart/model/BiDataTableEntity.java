/*
 * Holds one stored value row of a data set as strings: its guid, its data set's guid, a load time,
 * name, x and y values, and a list of extra values. Each constructor creates the extValues list
 * once and it is never replaced, so setExtValues copies into it and getExtValues returns that same
 * live list.
 */
package com.welritor.erp.library.chart.model;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 数据集数据具体的数据值
 */
public class BiDataTableEntity {

    private String guid;
    private String dataSetGuid;
    private String loadTime;
    private String nameValue;
    private String xValue;
    private String yValue;
    private List<String> extValues;

    public BiDataTableEntity() {
        this.extValues = new ArrayList<>();
    }

    /**
     * Assigns a random UUID as guid, so the row has a key before insert; the no-argument
     * constructor leaves guid null.
     */
    public BiDataTableEntity(String dataSetGuid, String loadTime, String nameValue, String xValue, String yValue) {
        this.extValues = new ArrayList<>();
        this.guid = UUID.randomUUID().toString();
        this.dataSetGuid = dataSetGuid;
        this.loadTime = loadTime;
        this.nameValue = nameValue;
        this.xValue = xValue;
        this.yValue = yValue;
    }

    public String getDataSetGuid() {
        return dataSetGuid;
    }

    public void setDataSetGuid(String dataSetGuid) {
        this.dataSetGuid = dataSetGuid;
    }

    /**
     * Clears first, so null or an empty list leaves no ext values; the caller's list is copied,
     * not kept.
     */
    public void setExtValues(List<String> the_extValues) {
        this.extValues.clear();
        if (the_extValues != null && the_extValues.size() > 0) {
            this.extValues.addAll(the_extValues);
        }
    }

    public List<String> getExtValues() {
        return this.extValues;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return this.guid;
    }

    public void setLoadTime(String loadTime) {
        this.loadTime = loadTime;
    }

    public String getLoadTime() {
        return this.loadTime;
    }

    public void setNameValue(String nameValue) {
        this.nameValue = nameValue;
    }

    public String getNameValue() {
        return this.nameValue;
    }

    public void setXValue(String xValue) {
        this.xValue = xValue;
    }

    public String getXValue() {
        return this.xValue;
    }

    public void setYValue(String yValue) {
        this.yValue = yValue;
    }

    public String getYValue() {
        return this.yValue;
    }


}
