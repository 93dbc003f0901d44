/*
 * Handles the reply to an account-set info request. On success it takes the second table of the
 * returned data set and turns that table's first row into a Bundle; on failure it shows a toast
 * with the error text. Either way the listener, if present, is called once, and it gets null
 * unless a row was found.
 */
package com.welritor.erp.library.ui.preference;

import android.content.Context;
import android.os.Bundle;

import com.welritor.android.network.BaseClient;
import com.welritor.android.network.Message;
import com.welritor.android.network.core.RCPDataSet;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.network.protocol.ResponseProtocol;
import com.welritor.erp.library.helper.MessageUtils;

final class AccountInfoCallback implements BaseClient.Callback {
    final PreferenceSingChoiceListDialogFragment.ChoiceSelectedListener callback;
    final Context context;

    AccountInfoCallback(PreferenceSingChoiceListDialogFragment.ChoiceSelectedListener callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onResult(Message result, Message err) {
        Bundle info = null;
        if (err == null) {
            RCPDataSet response = (RCPDataSet) ((ResponseProtocol) result.protocol).getResponse();
            RCPDataTable child = null;
            // The row data is read from table index 1, so a set with zero or one table yields no
            // info.
            if (response != null && response.DataTables.size() >= 2) {
                child = response.DataTables.get(1);
            }
            if (child != null && child.RowsCount() > 0) {
                info = AppDataBaseListFragment.buildRowBundle(child, 0);
            }
            if (callback == null) {
                return;
            }
        } else {
            MessageUtils.showToast(context, String.format("获取帐套信息异常:%s", err.msg));
            if (callback == null) {
                return;
            }
        }
        callback.onChoiceSelected(info);
    }
}
