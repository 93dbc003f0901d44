/*
 * Routes the reply to a refreshDataSelect request to the caller's RefreshDataDelegate. A null
 * response message leads to reading the data table from the request's response protocol with no
 * snackbar. Otherwise the callback gets no data, the snackbar flag and the response message text.
 */
package com.welritor.erp.library.ui.card.input;

import com.welritor.android.network.Message;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.android.network.request.Connect;

class RefreshAckDelegate extends Connect.AckDelegate {
    final CardInputDataSelectPreference preference;
    final CardInputDataSelectPreference.RefreshDataDelegate refreshDelegate;

    RefreshAckDelegate(CardInputDataSelectPreference preference, CardInputDataSelectPreference.RefreshDataDelegate refreshDelegate) {
        this.preference = preference;
        this.refreshDelegate = refreshDelegate;
    }

    @Override
    public void onResult(Message req, Message res) {
        if (res == null) {
            this.refreshDelegate.onRefreshCallback((RCPDataTable) ((ResponseProtocol) req.protocol).getResponse(), false, null);
        } else {
            this.refreshDelegate.onRefreshCallback(null, true, res.msg);
        }
    }
}
