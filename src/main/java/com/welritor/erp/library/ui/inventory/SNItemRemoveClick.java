/*
 * Removes one serial-number row when its remove icon is tapped, using the position captured when
 * the row was bound.
 */
package com.welritor.erp.library.ui.inventory;

import android.view.View;

class SNItemRemoveClick implements View.OnClickListener {
    final SNScanActivity.SNListAdapter adapter;
    final int position;

    SNItemRemoveClick(SNScanActivity.SNListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The list may have changed since this row was bound, so an out-of-range position is
        // ignored instead of removed.
        if (position >= 0 && position < adapter.items.size()) {
            adapter.items.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
