/*
 * Accumulates one column's cell values and renders the result by aggregate type. COUNT counts
 * every accumulated value. SUM and AVG add the values as BigDecimal and round half-even to the
 * column's decimal places when getValue is read.
 */
package com.welritor.erp.library.ui.bill.summary;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 汇总列
 */
public class SummaryColumn {
    private String columnName;
    private CharSequence title;
    private AggregateType type;
    private int count;
    private BigDecimal sum;
    private int decimalPlaces;

    public SummaryColumn(String name, String title, String type) {
        this.columnName = name;
        this.title = title;
        this.type = SummaryFactory.parseType(type);
        this.sum = BigDecimal.ZERO;
        this.count = 0;
        this.decimalPlaces = 0;//默认保留整数部分
    }

    public void setDecimalPlaces(int decimalPlaces) {
        // Negative values are stored as 0, e.g. -2 becomes 0.
        this.decimalPlaces = (decimalPlaces < 0 ? 0 : decimalPlaces);
    }

    public boolean isValid() {
        if (TextUtils.isEmpty(columnName)) {
            return false;
        } else {
            return type != AggregateType.NULL;
        }
    }

    public void accumulate(String value) {
        // count rises on every call whatever the type, so AVG divides by all accumulated cells,
        // including empty ones taken as zero.
        count++;
        if (type == AggregateType.SUM || type == AggregateType.AVG) {
            BigDecimal v;
            if (TextUtils.isEmpty(value)) {
                v = BigDecimal.ZERO;
            } else {
                // Text that is not a number makes the BigDecimal constructor throw
                // NumberFormatException.
                v = new BigDecimal(value);
            }
            v.setScale(decimalPlaces, BigDecimal.ROUND_HALF_EVEN);
            sum = sum.add(v);
        }
    }

    public CharSequence getValue() {
        if (type == AggregateType.COUNT) {
            return String.valueOf(count);
        } else if (type == AggregateType.SUM) {
            // For example, a sum of 2.345 with 2 places shows 2.34, because half-even rounds the
            // tie toward the even digit.
            return sum.setScale(decimalPlaces, BigDecimal.ROUND_HALF_EVEN).toString();
        } else if (type == AggregateType.AVG) {
            if (count <= 0) {
                return BigDecimal.ZERO.toString();
            }
            BigDecimal tmp = new BigDecimal(count);
            // For example, values 1, 2 and 2 with 1 place give 5 / 3 = 1.7.
            BigDecimal v = sum.divide(tmp, decimalPlaces, BigDecimal.ROUND_HALF_EVEN);
            return v.toString();
        } else {
            // Reached only for the NULL type, which isValid rejects.
            return "???";
        }
    }

    public CharSequence getTitle() {
        return title;
    }

    public String getColumnName() {
        return columnName;
    }

    public boolean isSummable() {
        return type != AggregateType.COUNT;
    }
}
