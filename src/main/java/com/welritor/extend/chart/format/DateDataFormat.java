/*
 * Formats date cells with the column's SimpleDateFormat pattern. A null value or an empty pattern
 * falls back to the base class's plain text.
 */
package com.welritor.extend.chart.format;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates ("yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" text) shown with the column's SimpleDateFormat
 * pattern, or as they come when there is none.
 */
public class DateDataFormat extends DataFormat {
    private static final String[] INPUTS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};

    public DateDataFormat(String pattern) {
        super(pattern);
    }

    @Override
    public String format(Object value) {
        if (value == null || TextUtils.isEmpty(pattern)) {
            return super.format(value);
        }
        Date date = value instanceof Date ? (Date) value : null;
        // The longer layout is tried first: a date-only text fails it and then parses with the
        // second. Text that matches neither layout is returned unchanged.
        for (int i = 0; date == null && i < INPUTS.length; i++) {
            try {
                date = new SimpleDateFormat(INPUTS[i], Locale.getDefault()).parse(value.toString());
            } catch (ParseException ignored) {
            }
        }
        return date == null ? value.toString() : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
