/*
 * Finishes a data-select refresh for the node preference using the update queue captured at
 * creation.
 */
package com.welritor.erp.library.ui.bill.edit;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;
import com.welritor.erp.library.ui.cells.ToastCell;

class NodeRefreshDelegate implements CardInputDataSelectPreference.RefreshDataDelegate {
    final CardEditNodePreference nodePreference;
    final CardItemUpdateQueue updateQueue;

    NodeRefreshDelegate(CardEditNodePreference nodePreference, CardItemUpdateQueue updateQueue) {
        this.nodePreference = nodePreference;
        this.updateQueue = updateQueue;
    }

    @Override
    public void onRefreshCallback(RCPDataTable result, boolean isEmpty, String msg) {
        // A non-empty result is applied from row 0 together with the queue. An empty result shows
        // the message as a toast and applies the queue alone.
        if (!isEmpty) {
            nodePreference.refreshUpdateDataSelectAfter(result, 0, updateQueue);
        } else {
            ToastCell.show(nodePreference.getContext(), msg);
            nodePreference.updateValue(updateQueue);
        }
    }
}
