/*
 * Handles the popup menu of a bill-body row. The update item selects the row through the listener.
 * The delete item shows a confirmation dialog whose negative button runs DeleteConfirmListener,
 * which reads the adapter and position kept here.
 */
package com.welritor.erp.library.ui.bill.presenter;

import android.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.welritor.erp.library.ViewIds;
import com.welritor.erp.library.ui.input.actions.BillBodyDetailAdapter;

class BodyItemMenuListener implements PopupMenu.OnMenuItemClickListener {

    final BillBodyAdapterBase adapter;
    final BillBodyDetailAdapter.OnRowActionListener listener;
    final int position;

    BodyItemMenuListener(BillBodyAdapterBase adapter, BillBodyDetailAdapter.OnRowActionListener listener, int position) {
        this.adapter = adapter;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Update takes the same selection path as pressing the row.
        if (item.getItemId() == ViewIds.update) {
            if (listener != null) {
                listener.onItemSelected(adapter.getItemAtPosition(position));
            }
        } else if (item.getItemId() == ViewIds.delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext());
            builder.setMessage("\u662f\u5426\u786e\u5b9a\u5220\u9664\u6b64\u6761\u660e\u7ec6?");
            // The positive button has no listener, so it only closes the dialog; the delete check
            // starts only from the negative button.
            builder.setPositiveButton("\u53d6\u6d88", null);
            builder.setNegativeButton("\u786e\u5b9a", new DeleteConfirmListener(this));
            builder.create().show();
        }
        // Every menu item is reported as handled, including ids other than update and delete.
        return true;
    }
}
