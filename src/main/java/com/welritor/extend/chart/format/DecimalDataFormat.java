package com.welritor.extend.chart.format;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Numbers with the column's DecimalFormat pattern, or as they come when there is none; text that
 * is no number is shown as it is.
 */
public class DecimalDataFormat extends DataFormat {

    public DecimalDataFormat(String pattern) {
        super(pattern);
    }

    @Override
    public String format(Object value) {
        if (value == null || TextUtils.isEmpty(pattern)) {
            return super.format(value);
        }
        try {
            // Only surrounding spaces are trimmed; commas are kept, so "1,234" does not parse.
            BigDecimal number = value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString().trim());
            return new DecimalFormat(pattern).format(number);
        } catch (RuntimeException e) {
            return value.toString();
        }
    }
}
