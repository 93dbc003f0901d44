/*
 * Receives the configuration query result for SyncConfigPage. On success it stops the loading
 * state, shows the table, and when the list then holds exactly one entry that is a row item, opens
 * it at once through showConfig. On failure it stops loading and shows an error with the exception
 * message appended to a fixed prefix.
 */
package com.welritor.erp.inventory.ui.activity.v3.base.page;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.ui.list.select.DataSelectViewProvider;

class SyncConfigQueryCallback implements ERPDelegate<RCPDataTable> {

    final SyncConfigPage page;

    SyncConfigQueryCallback(SyncConfigPage page) {
        this.page = page;
    }

    @Override
    public void run(RCPDataTable table, Exception error) {
        if (error == null) {
            page.setItemLoading(false, true);
            page.showData(table);
            // a single result is selected directly
            if (page.dataItems.size() == 1) {
                Object item = page.dataItems.get(0);
                // The single entry is opened only if it is a row item; otherwise nothing is
                // selected.
                if (item instanceof DataSelectViewProvider.RowItem) {
                    DataSelectViewProvider.RowItem rowItem = (DataSelectViewProvider.RowItem) item;
                    page.showConfig(rowItem);
                }
            }
        } else {
            page.setItemLoading(false, true);
            page.showError("查询数据发生异常：" + error.getMessage(), true);
        }
    }
}
