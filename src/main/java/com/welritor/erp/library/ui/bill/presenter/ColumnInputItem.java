/*
 * CardInputItem tied to an RCPDataTable by a row and a column index.
 */
package com.welritor.erp.library.ui.bill.presenter;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ui.bill.edit.CardInputItem;

public class ColumnInputItem extends CardInputItem {

    ColumnInputItem(RCPDataTable dataTable, int row, int col) {
        super(dataTable, row, col);
    }

    /**
     * Builds an item for a named column with row -1. The column index comes from the table's
     * getColumnIndex.
     */
    public static final ColumnInputItem ofColumn(RCPDataTable dataTable, String key) {
        return new ColumnInputItem(dataTable, -1, dataTable.getColumnIndex(key));
    }

}
