/*
 * Handles the choice from a detail row's popup menu. The update entry reports the row's item to
 * the row action listener as selected, with a null listener ignored. The delete entry opens a
 * confirmation dialog whose negative button runs DetailDeleteConfirmListener and whose positive
 * button only closes it.
 */
package com.welritor.erp.library.ui.input.actions;

import android.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.welritor.erp.library.ViewIds;

class DetailMenuClickListener implements PopupMenu.OnMenuItemClickListener {
    final int position;
    final BillBodyDetailAdapter.OnRowActionListener listener;
    final BillBodyDetailAdapter2 adapter;

    DetailMenuClickListener(BillBodyDetailAdapter2 billBodyDetailAdapter, BillBodyDetailAdapter.OnRowActionListener onRowActionListener, int position) {
        this.adapter = billBodyDetailAdapter;
        this.listener = onRowActionListener;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == ViewIds.update) {
            if (listener != null) {
                listener.onItemSelected(adapter.getItemAtPosition(position));
            }
        } else if (menuItem.getItemId() == ViewIds.delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.getContext2());
            builder.setMessage("是否确定删除此条明细?")
                    .setPositiveButton("取消", null)
                    .setNegativeButton("确定", new DetailDeleteConfirmListener(this))
                    .create()
                    .show();
        }
        // The click counts as handled for every menu item, including ones matching neither id.
        return true;
    }
}
