/*
 * Callback that hides the host's progress indicator, then passes a received table to
 * applyConfigTable; on error it falls back to loadInventoryConfig instead of showing an error.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.android.www.erp.ERPDelegate;

class TableResultDelegate implements ERPDelegate<RCPDataTable> {
    final HomeActivity.ConfigSyncSlide host;

    TableResultDelegate(HomeActivity.ConfigSyncSlide host) {
        this.host = host;
    }

    @Override
    public void run(RCPDataTable result, Exception error) {
        host.activity.needHideProgress();
        if (error == null) {
            host.applyConfigTable(result);
        } else {
            host.loadInventoryConfig();
        }
    }
}
