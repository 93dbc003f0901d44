/*
 * Builds summary columns from a data table. It keeps each visible column that has a SUMMARY
 * property and a recognized type, then feeds the cell text of every row, or only of the given row
 * indices, into each kept column. It follows the same steps as SummaryFactory's table variant, but
 * turns cells into strings with TextHelper.toStringOrEmpty.
 */
package com.welritor.erp.library.ui.bill.summary;

import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.cellformat.TextHelper;

import java.util.ArrayList;
import java.util.List;

public class SummaryBuilder {

    public static List<SummaryColumn> build(RCPDataTable table, final List<Integer> selected) {
        final List<SummaryColumn> summaries = new ArrayList<>();
        if (table == null) {
            return summaries;
        }
        int count = table.ColumnsCount();
        for (int i = 0; i < count; i++) {
            String hidden = table.GetColExtendedPropertity(i, "HIDDEN");
            // A column is visible only when HIDDEN is missing, empty or exactly "0"; "1" or any
            // other text hides it.
            boolean visible = TextUtils.isEmpty(hidden) || hidden.equals("0");
            if (visible) {// 不隐藏的列才考虑
                String type = table.GetColExtendedPropertity(i, "SUMMARY");
                if (!TextUtils.isEmpty(type)) {
                    String columnName = table.GetColumnName(i);
                    String columnTitle = table.GetColExtendedPropertity(i, "TITLE");
                    SummaryColumn column = new SummaryColumn(columnName, columnTitle, type);
                    String decimalPlaces = table.GetColExtendedPropertity(i, "DECIMALPLACES");
                    column.setDecimalPlaces(parseDecimalPlaces(decimalPlaces));
                    // Unknown SUMMARY types parse to NULL and are dropped here, as are columns
                    // without a name.
                    if (column.isValid()) {
                        summaries.add(column);
                    }
                }
            }
        }
        if (selected == null) {
            int rc = table.RowsCount();
            for (int i = 0; i < rc; i++) {
                for (SummaryColumn column : summaries) {
                    column.accumulate(TextHelper.toStringOrEmpty(table.GetDataCell(i, column.getColumnName())));
                }
            }
        } else {
            // Each index is used as a row number as given, so a repeated index is accumulated
            // twice.
            for (Integer index : selected) {
                int key = index.intValue();
                for (SummaryColumn column : summaries) {
                    column.accumulate(TextHelper.toStringOrEmpty(table.GetDataCell(key, column.getColumnName())));
                }
            }
        }

        return summaries;
    }

    public static int parseDecimalPlaces(String decimalPlaces) {
        // An empty value means 0 places. Non-numeric text makes parseInt throw
        // NumberFormatException, and setDecimalPlaces later clamps negatives to 0.
        return TextUtils.isEmpty(decimalPlaces) ? 0 : Integer.parseInt(decimalPlaces);
    }
}
