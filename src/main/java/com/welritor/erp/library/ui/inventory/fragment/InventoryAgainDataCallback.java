/*
 * Network callback for the recount data load: it hides the fragment's progress, then hands the
 * fragment the result table, or null after a failure.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;

class InventoryAgainDataCallback implements BaseClient.Callback {
    final InventoryAgainFragment fragment;

    InventoryAgainDataCallback(InventoryAgainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message request, Message message) {
        fragment.needHideProgress();
        // Stays null when the request fails, so onDataLoaded runs in both cases and must accept
        // null.
        RCPDataTable table = null;
        // A null message means success, and the table comes from the request's response protocol;
        // otherwise the message text is shown in a toast.
        if (message == null) {
            ResponseProtocol<RCPDataTable> response = (ResponseProtocol<RCPDataTable>) request.protocol;
            table = response.getResponse();
        } else {
            Toast.makeText(fragment.getActivity(), message.msg, Toast.LENGTH_SHORT).show();
        }
        fragment.onDataLoaded(table);
    }
}
