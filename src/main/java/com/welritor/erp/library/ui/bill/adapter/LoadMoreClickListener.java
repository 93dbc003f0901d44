/*
 * Load-more cell handler. With a listener set, it swaps the cell's message for its progress
 * indicator at once, before any rebind, then asks the listener for more rows.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
    final BillBriefAdapter this_adapter;

    LoadMoreClickListener(BillBriefAdapter this_adapter) {
        this.this_adapter = this_adapter;
    }

    @Override
    public void onClick(View view) {
        if (this_adapter.listener != null) {
            view.findViewById(android.R.id.progress).setVisibility(View.VISIBLE);
            view.findViewById(android.R.id.text1).setVisibility(View.GONE);
            this_adapter.listener.onLoadMore();
        }
    }
}
