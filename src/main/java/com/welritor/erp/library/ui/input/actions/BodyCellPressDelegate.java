/*
 * Cell delegate for the add-row cell: both a press on the cell and a press on its more-action icon
 * ask the row action listener to add a row, and nothing happens when no listener was given.
 */
package com.welritor.erp.library.ui.input.actions;

import android.view.View;

import com.welritor.erp.library.ui.input.cells.BillBodyDetailCell;

class BodyCellPressDelegate implements BillBodyDetailCell.Delegate {
    final BillBodyDetailAdapter.OnRowActionListener listener;
    final BillBodyDetailAdapter2 adapter;

    BodyCellPressDelegate(BillBodyDetailAdapter2 billBodyDetailAdapter, BillBodyDetailAdapter.OnRowActionListener onRowActionListener) {
        adapter = billBodyDetailAdapter;
        listener = onRowActionListener;
    }

    @Override
    public void onMorePressed(View view) {
        if (listener != null) {
            listener.onAddRow();
        }
    }

    @Override
    public void onPressed() {
        if (listener != null) {
            listener.onAddRow();
        }
    }
}
