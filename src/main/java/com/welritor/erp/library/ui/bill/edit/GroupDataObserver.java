/*
 * Pushes new summary columns from the group preference into the fragment's amount adapter, redraws
 * the spinner and scrolls the list to the stored detail position; plain data updates do nothing.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.erp.library.ui.bill.summary.SummaryColumn;

import java.util.List;

class GroupDataObserver implements CardEditGroupPreference.CardEditGroupDataObserver {
    final EditFragment fragment;

    GroupDataObserver(EditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void updateData() {

    }

    @Override
    public void onAmountDataChanged(List<SummaryColumn> amountData) {
        fragment.mAmountAdapter.setItems(amountData);
        fragment.mAmountAdapter.notifyDataSetChanged();
        fragment.getListView().smoothScrollToPosition(fragment.mContentPosition);
    }
}
