/*
 * Formats chart values with thousands separators and at most two decimals, dropping trailing
 * zeros: 1234.5f becomes 1,234.5 in an English locale.
 */
package com.welritor.erp.library.bi.format;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

public class ReportValueFormatter implements ValueFormatter {
    private static DecimalFormat decimalFormat = new DecimalFormat("###,###,###.##");

    public static String formatValue(float value) {
        return decimalFormat.format(value);
    }
}
