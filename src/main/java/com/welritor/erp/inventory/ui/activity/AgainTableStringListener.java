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
        // On error the message text is passed; an error without one gets a text of its own, as
        // an empty text means success.
        String message = netroidError.getMessage();
        activity.handleCreateResult(message == null || message.isEmpty() ? "生成复盘表失败" : message);
    }

    @Override
    public void onSuccess(final String response) {
        activity.handleCreateResult(response);
    }
}
