/*
 * Recomputes the fragment's amount summaries whenever its adapter reports a full data change.
 * Item-range notifications go to other observer methods and do not reach this onChanged.
 */
package com.welritor.erp.library.ui.bill;

import android.support.v7.widget.RecyclerView;

class ContentAdapterObserver extends RecyclerView.AdapterDataObserver {
    final BillDetailContentWithAmountFragment fragment;

    ContentAdapterObserver(BillDetailContentWithAmountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        fragment.refreshAmounts();
    }
}
