/*
 * Handles the popup menu of a BillBodyDetailAdapter row: the update item passes that row's field
 * to the listener, and the delete item opens a confirmation dialog that deletes through
 * DeleteConfirmListener.
 */
package com.welritor.erp.library.ui.input.actions;

import android.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.welritor.erp.library.ViewIds;

class ItemMenuListener implements PopupMenu.OnMenuItemClickListener {
    final BillBodyDetailAdapter owner;
    final BillBodyDetailAdapter.OnRowActionListener listener;
    final int position;

    ItemMenuListener(BillBodyDetailAdapter owner, BillBodyDetailAdapter.OnRowActionListener listener, int position) {
        this.owner = owner;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == ViewIds.update) {
            if (listener != null) {
                listener.onItemSelected(owner.getItemAtPosition(position));
            }
        } else if (menuItem.getItemId() == ViewIds.delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.getContext());
            builder.setMessage("是否确定删除此条明细?");
            // The positive button has no listener and only closes the dialog; deletion runs from
            // the negative button.
            builder.setPositiveButton("取消", null);
            builder.setNegativeButton("确定", new DeleteConfirmListener(this));
            builder.create().show();
        }
        // Returns true for every menu item, so even ids not handled here count as consumed.
        return true;
    }
}
