/*
 * Handles the network reply that loads recount rows. It hides the progress indicator, takes the
 * RCPDataTable from a successful response or shows the error text as a toast, then always passes
 * the table on and shows the recount fragment.
 */
package com.welritor.erp.library.ui.inventory;

import android.widget.Toast;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;

class InventoryAgainResultCallback implements BaseClient.Callback {
    final InventoryAgainActivity activity;

    InventoryAgainResultCallback(InventoryAgainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Message response, Message error) {
        // This stays null on error, so handleRowData receives null whenever the request failed.
        RCPDataTable table = null;
        activity.needHideProgress();
        if (error == null) {
            table = (RCPDataTable) ((ResponseProtocol) response.protocol).getResponse();
        } else {
            Toast.makeText(activity, error.msg, Toast.LENGTH_SHORT).show();
        }
        activity.handleRowData(table);
        // Runs on both success and failure, so the fragment is shown even when no rows arrived.
        activity.showAgainFragment();
    }
}
