/*
 * Integer codes selecting a report date range: NORMAL applies no range, and each period (day,
 * week, month, quarter, year) has a LAST_ code and a plain code.
 */
package com.welritor.erp.library.bi.model;

public class BIFilterType {

    public static final int NORMAL = 0;
    public static final int LAST_DAY = 1;
    public static final int DAY = 2;
    public static final int LAST_WEEK = 3;
    public static final int WEEK = 4;
    public static final int LAST_MONTH = 5;
    public static final int MONTH = 6;
    public static final int LAST_QUARTER = 7;
    public static final int QUARTER = 8;
    public static final int LAST_YEAR = 9;
    public static final int YEAR = 10;
}
