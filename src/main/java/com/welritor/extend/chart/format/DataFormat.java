package com.welritor.extend.chart.format;

/**
 * Turns a cell value into the text the grid shows; the pattern (may be null) is the column's
 * DATAFORMAT. Plain text is shown as it is.
 */
public class DataFormat {
    protected final String pattern;

    public DataFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(Object value) {
        // Null shows as empty text; the subclasses fall back to this.
        return value == null ? "" : value.toString();
    }
}
