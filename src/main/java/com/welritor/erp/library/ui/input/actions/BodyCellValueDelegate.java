/*
 * Cell delegate for one data row, created per bind with the row's adapter position. The
 * more-action icon opens the adapter's row menu through subscribeClick; a plain press reports the
 * item at that position to the listener as selected, skipping the call when the listener is null.
 */
package com.welritor.erp.library.ui.input.actions;

import android.view.View;

import com.welritor.erp.library.ui.input.cells.BillBodyDetailCell;

class BodyCellValueDelegate implements BillBodyDetailCell.Delegate {
    final int position;
    final BillBodyDetailAdapter.OnRowActionListener listener;
    final BillBodyDetailAdapter2 adapter;

    BodyCellValueDelegate(BillBodyDetailAdapter2 billBodyDetailAdapter, BillBodyDetailAdapter.OnRowActionListener onRowActionListener, int position) {
        adapter = billBodyDetailAdapter;
        listener = onRowActionListener;
        this.position = position;
    }

    @Override
    public void onMorePressed(View view) {
        adapter.subscribeClick(view, position, listener);
    }

    @Override
    public void onPressed() {
        if (listener != null) {
            listener.onItemSelected(adapter.getItemAtPosition(position));
        }
    }
}
