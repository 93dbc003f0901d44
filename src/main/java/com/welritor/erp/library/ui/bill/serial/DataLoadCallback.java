/*
 * Receives the serial page's template data-source table: an error or a missing table shows a toast
 * and backs out, otherwise the table is bound to the page.
 */
package com.welritor.erp.library.ui.bill.serial;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.erp.ERPDelegate;
import com.welritor.erp.library.ui.cells.ToastCell;

class DataLoadCallback implements ERPDelegate {
    final SerialInputPage page;

    DataLoadCallback(SerialInputPage page) {
        this.page = page;
    }

    public void onTableLoaded(RCPDataTable table, Exception error) {
        if (error != null || table == null) {
            ToastCell.show(page.getContext(), "获取串号录入配置信息异常！");
            page.onBackPressed();
        } else {
            // This is set before binding, so later onShow calls skip refetching.
            page.loaded = true;
            page.bindTable(table);
        }
    }

    @Override
    public void run(Object result, Exception error) {
        onTableLoaded((RCPDataTable) result, error);
    }
}
