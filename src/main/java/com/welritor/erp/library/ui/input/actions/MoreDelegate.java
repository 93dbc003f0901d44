/*
 * Delegate for the add-row cell: pressing the cell or its more button both call onAddRow on the
 * listener, and both presses do nothing when the listener is null.
 */
package com.welritor.erp.library.ui.input.actions;

import android.view.View;

import com.welritor.erp.library.ui.input.cells.BillBodyDetailCell;

class MoreDelegate implements BillBodyDetailCell.Delegate {
    final BillBodyDetailAdapter owner;
    final BillBodyDetailAdapter.OnRowActionListener listener;

    MoreDelegate(BillBodyDetailAdapter owner, BillBodyDetailAdapter.OnRowActionListener listener) {
        this.owner = owner;
        this.listener = listener;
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
