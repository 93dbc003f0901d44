/*
 * Returns the menu fetch reply to its MenuBaseFragment, turning loading off in both outcomes
 * before passing either the table or the error message to onMenusResult.
 */
package com.welritor.erp.library.ui.menu;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class MenuFetchListener extends Listener {
    final MenuBaseFragment fragment;

    MenuFetchListener(MenuBaseFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onSuccess(Object result) {
        handleMenus((RCPDataTable) result);
    }

    @Override
    public void onError(NetroidError error) {
        fragment.setLoading(false);
        // Error results carry a null table, so onMenusResult must check the flag before using the
        // table.
        fragment.onMenusResult(true, error.getMessage(), null);
    }

    public void handleMenus(RCPDataTable result) {
        fragment.setLoading(false);
        fragment.onMenusResult(false, null, result);
    }
}
