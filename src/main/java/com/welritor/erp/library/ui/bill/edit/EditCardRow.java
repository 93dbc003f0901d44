/*
 * Construction takes a table and a row index but stores neither.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.android.network.core.RCPDataTable;

public class EditCardRow {
    public EditCardRow(RCPDataTable table, int row) {

    }
}
