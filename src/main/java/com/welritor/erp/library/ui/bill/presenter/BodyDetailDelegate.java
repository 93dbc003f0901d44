/*
 * Routes the presses on one BillBodyDetailCell to the adapter for a fixed row position.
 */
package com.welritor.erp.library.ui.bill.presenter;

import android.view.View;

import com.welritor.erp.library.ui.input.actions.BillBodyDetailAdapter;
import com.welritor.erp.library.ui.input.cells.BillBodyDetailCell;

class BodyDetailDelegate implements BillBodyDetailCell.Delegate {

    final BillBodyAdapterBase adapter;
    final BillBodyDetailAdapter.OnRowActionListener listener;
    final int position;

    BodyDetailDelegate(BillBodyAdapterBase adapter, BillBodyDetailAdapter.OnRowActionListener listener, int position) {
        this.adapter = adapter;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onMorePressed(View v) {
        // The more button opens this row's popup menu through the adapter.
        adapter.subscribeClick(v, position, listener);
    }

    @Override
    public void onPressed() {
        // A plain press selects the row's item only when a listener was given. The item is read at
        // press time, not at bind time.
        if (listener != null) {
            listener.onItemSelected(adapter.getItemAtPosition(position));
        }
    }
}
