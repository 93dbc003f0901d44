/*
 * Handles the reply to the today-log query. Both outcomes clear the page's loading state first,
 * then show either the returned table or an error that includes the exception message.
 */
package com.welritor.erp.inventory.ui.activity.v3.pdjjb.pages;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.erp.ERPDelegate;

class TodayLogCallback implements ERPDelegate<RCPDataTable> {
    final TodayLogPage page;

    TodayLogCallback(TodayLogPage page) {
        this.page = page;
    }

    @Override
    public void run(RCPDataTable value, Exception error) {
        if (error == null) {
            page.setItemLoading(false,true);
            page.showData(value);
        } else {
            page.setItemLoading(false,true);
            page.showError("查询数据发生异常：" + error.getMessage(), true);
        }
    }
}
