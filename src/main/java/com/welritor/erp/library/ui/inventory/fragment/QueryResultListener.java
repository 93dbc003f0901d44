/*
 * Netroid listener for the menu fragment's query. Success passes the response text through
 * handleQueryResult to InventoryMenuFragment.onQueryResult, and an error only shows an exception
 * toast.
 */
package com.welritor.erp.library.ui.inventory.fragment;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class QueryResultListener extends Listener<String> {
    final InventoryMenuFragment fragment;

    QueryResultListener(InventoryMenuFragment fragment) {
        this.fragment = fragment;
    }

    public void handleQueryResult(String data) {
        InventoryMenuFragment.onQueryResult(fragment, data);
    }

    @Override
    public void onError(NetroidError error) {
        MessageUtils.showExceptionToast(fragment.getActivity(), error);
    }

    @Override
    public void onSuccess(String response) {
        handleQueryResult(response);
    }
}
