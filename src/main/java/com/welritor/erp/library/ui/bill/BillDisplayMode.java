/*
 * Display modes for a bill view: a normal mode plus month, week and day modes.
 */
package com.welritor.erp.library.ui.bill;

public enum BillDisplayMode {
    NORMAL, MONTH, WEEK, DAY
}
