/*
 * String codes "0" to "4" for report field kinds: string, int, date, bool and time.
 */
package com.welritor.erp.library.ui.report;

public interface ReportFieldType {
    String STRING = "0";
    String INT = "1";
    String DATE = "2";
    String BOOL = "3";
    String TIME = "4";
}
