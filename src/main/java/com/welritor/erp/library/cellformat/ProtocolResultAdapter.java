/*
 * Bridges the API client's untyped callback for protocol requests to the loader delegate. run
 * casts the result to RCPDataTable, so a result of any other type throws ClassCastException before
 * the delegate sees it.
 */
package com.welritor.erp.library.cellformat;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.facade2.ErpApiClient;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSteamBaseLoader;

class ProtocolResultAdapter implements ErpApiClient.Callback2 {
    final ProtocolDataLoader owner;
    final DataSteamBaseLoader.LoaderDelegate delegate;

    ProtocolResultAdapter(ProtocolDataLoader loader, DataSteamBaseLoader.LoaderDelegate delegate) {
        this.owner = loader;
        this.delegate = delegate;
    }

    public void deliver(RCPDataTable result, Exception exception) {
        delegate.run(result, exception);
    }

    @Override
    public void run(Object result, Exception exception) {
        // A null result passes the cast and reaches the delegate as null together with the
        // exception.
        deliver((RCPDataTable) result, exception);
    }
}
