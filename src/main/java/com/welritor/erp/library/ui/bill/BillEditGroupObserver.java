/*
 * Observer of card edit group data. Its updateData refreshes the activity's valueView adapter so
 * edited group data appears in the displayed values.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.ui.bill.edit.CardEditGroupPreference;
import com.welritor.erp.library.ui.bill.summary.SummaryColumn;

import java.util.List;

class BillEditGroupObserver implements CardEditGroupPreference.CardEditGroupDataObserver {

    final BillEditActivity activity;

    BillEditGroupObserver(BillEditActivity billEditActivity) {
        activity = billEditActivity;
    }

    @Override
    public void onAmountDataChanged(List<SummaryColumn> list) {
    }

    @Override
    public void updateData() {
        activity.valueView.refreshAdapter();
    }
}
