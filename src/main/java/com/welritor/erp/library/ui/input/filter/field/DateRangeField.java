/*
 * Filter field that is not backed by a table row. It holds the fixed date-range codes and their
 * labels, which IntegerListFilter loads in matching index order.
 */
package com.welritor.erp.library.ui.input.filter.field;

import com.welritor.rcp.utils.StringHelper;

public class DateRangeField extends FilterField2 {

    public static final int[] rangeCodes = new int[]{
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10
    };
    public static final String[] rangeLabels = new String[]{
            "自定义",
            "前一天",
            "每天",
            "前一周",
            "每周",
            "前一月",
            "每月",
            "前一季度",
            "每季度",
            "前一年",
            "每年"
    };

    public DateRangeField() {
        // A null table takes the base constructor's empty branch, leaving key, name and default
        // unset.
        super(null, -1);
        inputType = 105;
    }

    /**
     * Compares the date against the two bracketed placeholder strings through StringHelper.equals.
     */
    public boolean isDateBoundary(String date) {
        return StringHelper.equals(date, "[起始日期]", "[结束日期]");
    }
}
