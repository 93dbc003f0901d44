/*
 * Card click handler that parses the row index stored as the view's tag by bindCollectionItemView
 * and passes it to the adapter's listener, if one is set.
 */
package com.welritor.erp.library.ui.bill.adapter;

import android.view.View;

class BillItemClickListener implements View.OnClickListener {
    final BillBriefAdapter this_adapter;

    BillItemClickListener(BillBriefAdapter this_adapter) {
        this.this_adapter = this_adapter;
    }

    @Override
    public void onClick(View view) {
        int position = Integer.parseInt(view.getTag().toString());
        if (this_adapter.listener != null) {
            this_adapter.listener.onItemClick(position);
        }
    }
}
