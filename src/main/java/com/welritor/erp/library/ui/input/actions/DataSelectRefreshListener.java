/*
 * Receives the result of a data-select refresh started for a BillCardInput and continues that
 * card's update queue. On success the returned table and the same queue go to the owner's
 * onDataSelectRefreshed; on error the message is shown as a toast and the queue continues through
 * processUpdateQueue without a new table.
 */
package com.welritor.erp.library.ui.input.actions;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ui.bill.edit.CardItemUpdateQueue;
import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;
import com.welritor.erp.library.ui.cells.ToastCell;

class DataSelectRefreshListener implements CardInputDataSelectPreference.RefreshDataDelegate {
    final BillCardInput owner;
    final CardItemUpdateQueue queue;

    DataSelectRefreshListener(BillCardInput billCardInput, CardItemUpdateQueue updateQueue) {
        owner = billCardInput;
        queue = updateQueue;
    }

    @Override
    public void onRefreshCallback(RCPDataTable dataTable, boolean hasError, String errorMessage) {
        if (!hasError) {
            owner.onDataSelectRefreshed(dataTable, queue);
        } else {
            ToastCell.show(owner.getContext2(), errorMessage);
            owner.processUpdateQueue(queue);
        }
    }
}
