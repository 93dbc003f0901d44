/*
 * Feeds a database-list reply into AppDataBaseListFragment: it ends the loading state with
 * updateViews(false), sets a status message, then always calls fillList with the response's second
 * table, or with null.
 */
package com.welritor.erp.library.ui.preference;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.core.RCPDataSet;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;

class AppDataBaseResultCallback implements BaseClient.Callback {
    final AppDataBaseListFragment fragment;

    AppDataBaseResultCallback(AppDataBaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Message result, Message err) {
        fragment.updateViews(false);

        RCPDataTable table = null;

        if (err == null) {
            RCPDataSet response = (RCPDataSet) ((ResponseProtocol) result.protocol).getResponse();

            // Set before filling so that a missing or empty table shows this message; on error the
            // error text is shown instead.
            fragment.setMessage("无数据");
            if (response != null && response.DataTables.size() >= 2) {
                table = response.DataTables.get(1);
            }
        } else {
            fragment.setMessage(err.msg);
        }

        fragment.fillList(table);
    }
}
