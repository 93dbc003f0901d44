/*
 * Splits a comma-separated column list into upper-case names: "code,name" gives {"CODE","NAME"},
 * and null or empty input gives null, not an empty array.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.rcp.utils.StringHelper;

public class QuoteUtils {

    public static String[] setupQuoteColumns(String refColumns) {
        String[] columns = null;
        if (!StringHelper.isNullOrEmpty(refColumns)) {
            refColumns = refColumns.toUpperCase();
            columns = refColumns.split(",");
        }
        return columns;
    }
}
