/*
 * Carries an update queue across an asynchronous data-select refresh. On success the owner
 * installs the returned table and continues the same queue. On error the message is toasted and
 * the queue continues without the new table, so a failed refresh does not stop processing.
 */
package com.welritor.erp.library.ui.input.actions;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ui.bill.edit.CardItemUpdateQueue;
import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;
import com.welritor.erp.library.ui.cells.ToastCell;

class DataSelectRefreshDelegate implements CardInputDataSelectPreference.RefreshDataDelegate {
    final AbstractCardInput owner;
    final CardItemUpdateQueue queue;

    DataSelectRefreshDelegate(AbstractCardInput owner, CardItemUpdateQueue q) {
        this.owner = owner;
        queue = q;
    }

    @Override
    public void onRefreshCallback(RCPDataTable data, boolean isError, String errorMsg) {
        if (!isError) {
            owner.onDataSelectRefreshed(data, queue);
        } else {
            ToastCell.show(owner.getContext(), errorMsg);
            owner.processUpdateQueue(queue);
        }
    }
}
