/*
 * Receives the reply to the today-log request sent by NoCloseInventoryPage and hands the outcome
 * back to that page's list.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdnc.page;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.erp.ERPDelegate;

class TodayLogCallback implements ERPDelegate<RCPDataTable> {
    final NoCloseInventoryPage page;

    TodayLogCallback(NoCloseInventoryPage noCloseInventoryPage) {
        this.page = noCloseInventoryPage;
    }

    @Override
    public void run(RCPDataTable rcpDataTable, Exception e) {
        // A null exception means success. Both branches clear the loading state first, then either
        // show the table or show an error made of a fixed prefix and the exception message.
        if (e == null) {
            page.setItemLoading(false, true);
            page.showData(rcpDataTable);
        } else {
            page.setItemLoading(false, true);
            page.showError("查询数据发生异常：" + e.getMessage(), true);
        }
    }
}
