/*
 * Callback for the FacadeProtocol2 path of refreshData. The reply is already an RCPDataTable and
 * goes to the RefreshDataDelegate unchanged. On failure the delegate gets a null table, the error
 * flag set and the exception message.
 */
package com.welritor.erp.library.ui.input.erp.template;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.ui.card.input.CardInputDataSelectPreference;

class RefreshTableCallback implements ERPDelegate {
    final ERPDataSelectTemplate template;
    final CardInputDataSelectPreference.RefreshDataDelegate delegate;

    RefreshTableCallback(ERPDataSelectTemplate template, CardInputDataSelectPreference.RefreshDataDelegate delegate) {
        this.template = template;
        this.delegate = delegate;
    }

    public void onResult(RCPDataTable tableData, Exception e) {
        if (e == null) {
            delegate.onRefreshCallback(tableData, false, null);
        } else {
            delegate.onRefreshCallback(null, true, e.getMessage());
        }
    }

    @Override
    public void run(Object result, Exception e) {
        // The cast requires the sender to deliver an RCPDataTable or null.
        onResult((RCPDataTable) result, e);
    }
}
