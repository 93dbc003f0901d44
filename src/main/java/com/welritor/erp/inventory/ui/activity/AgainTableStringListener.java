package com.welritor.erp.inventory.ui.activity;

import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

/**
 * Both success and error feed the same result handler.
 */
class AgainTableStringListener extends Listener<String> {
    final InventoryAgainTableActivity activity;

    AgainTableStringListener(final InventoryAgainTableActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final NetroidError netroidError) {
        // On error only the message text is passed, which may be null.
        activity.handleCreateResult(netroidError.getMessage());
    }

    @Override
    public void onSuccess(final String s) {
        activity.handleCreateResult(s);
    }
}
