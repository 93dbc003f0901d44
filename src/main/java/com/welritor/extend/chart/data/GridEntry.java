package com.welritor.extend.chart.data;

import com.welritor.extend.chart.format.DataFormat;

/**
 * One cell of the grid: its value, the row (x index) it belongs to, its type and format.
 */
public class GridEntry {

    public enum DataType {
        Number, Date, Text
    }

    private final Object data;
    private final int xIndex;
    private final DataType dataType;
    private final DataFormat dataFormat;

    public GridEntry(Object data, int xIndex, DataType dataType, DataFormat dataFormat) {
        this.data = data;
        this.xIndex = xIndex;
        // A missing type is taken as Text. A missing format shows the value as plain text, so
        // getText never meets a null format.
        this.dataType = dataType == null ? DataType.Text : dataType;
        this.dataFormat = dataFormat == null ? new DataFormat(null) : dataFormat;
    }

    public Object getData() {
        return data;
    }

    public int getXIndex() {
        return xIndex;
    }

    public DataType getDataType() {
        return dataType;
    }

    public String getText() {
        return dataFormat.format(data);
    }
}
