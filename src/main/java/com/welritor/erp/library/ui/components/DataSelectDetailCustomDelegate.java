/*
 * Hook called after each detail cell is filled, with the table, row and column behind it.
 */
package com.welritor.erp.library.ui.components;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ui.cells.CaptionValueCell;

public interface DataSelectDetailCustomDelegate {

    void onCustomCell(CaptionValueCell cell, RCPDataTable table, int rowIndex, int colIndex);

}
