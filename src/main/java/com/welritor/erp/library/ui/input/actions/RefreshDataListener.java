/*
 * Handles the result of a data-select refresh for a CardInputController. On success, the returned
 * table and the pending update queue go to handleBindQuoteResult. On error, the message is shown
 * as a toast and the same queue is processed directly, so queued updates still run when the
 * refresh fails.
 */
package com.welritor.erp.library.ui.input.actions;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ui.bill.edit.CardItemUpdateQueue;
import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;
import com.welritor.erp.library.ui.cells.ToastCell;

class RefreshDataListener implements CardInputDataSelectPreference.RefreshDataDelegate {
    final CardInputController owner;
    final CardItemUpdateQueue queue;

    RefreshDataListener(CardInputController controller, CardItemUpdateQueue pendingQueue) {
        this.owner = controller;
        this.queue = pendingQueue;
    }

    @Override
    public void onRefreshCallback(RCPDataTable output, boolean hasError, String error) {
        // data select binding callback
        if (!hasError) {
            owner.handleBindQuoteResult(output, queue);
            return;
        }

        ToastCell.show(owner.getContext(), error);
        owner.processUpdateQueue(queue);
    }
}
