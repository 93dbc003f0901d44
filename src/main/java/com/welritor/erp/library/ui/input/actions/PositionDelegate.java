/*
 * Delegate for one detail row at a fixed adapter position: the more button asks the adapter to
 * show that row's menu, and pressing the cell passes the row's field to the listener.
 */
package com.welritor.erp.library.ui.input.actions;

import android.view.View;

import com.welritor.erp.library.ui.input.cells.BillBodyDetailCell;

class PositionDelegate implements BillBodyDetailCell.Delegate {
    final BillBodyDetailAdapter owner;
    final BillBodyDetailAdapter.OnRowActionListener listener;
    final int position;

    PositionDelegate(BillBodyDetailAdapter owner, BillBodyDetailAdapter.OnRowActionListener listener, int position) {
        this.owner = owner;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onMorePressed(View view) {
        owner.showItemMenu(view, position, listener);
    }

    @Override
    public void onPressed() {
        if (listener != null) {
            // The field passed may be null if the position no longer maps to a field.
            listener.onItemSelected(owner.getItemAtPosition(position));
        }
    }
}
