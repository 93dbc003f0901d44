/*
 * Forwards the outcome of the command table request to MenuCommandPresenter.onMenuItemsLoaded: the
 * table with no error on success, or a null table with the error message on failure, which the
 * presenter treats as zero rows.
 */
package com.welritor.erp.library.ui.menu;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class MenuLoadListener extends Listener {
    final MenuCommandPresenter owner;

    MenuLoadListener(MenuCommandPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        handleTable((RCPDataTable) result);
    }

    public void handleTable(RCPDataTable result) {
        owner.onMenuItemsLoaded(result, false, null);
    }

    @Override
    public void onError(NetroidError error) {
        owner.onMenuItemsLoaded(null, true, error.getMessage());
    }
}
