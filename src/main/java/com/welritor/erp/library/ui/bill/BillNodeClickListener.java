/*
 * Click listener that BillNodeAdapter attaches to rows with a tree target; it keeps a reference to
 * that adapter.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;

class BillNodeClickListener implements View.OnClickListener {
    final BillNodeAdapter adapter;

    BillNodeClickListener(BillNodeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

    }
}
