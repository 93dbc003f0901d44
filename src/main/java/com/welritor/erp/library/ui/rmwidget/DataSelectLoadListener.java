/*
 * Receives each page response for DataSelectBaseSupportFragment, records that page as loaded, and
 * either replaces or extends the list. On failure it records the error, stops the spinners and
 * toasts the error.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.text.TextUtils;

import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class DataSelectLoadListener extends Listener {
    final DataSelectBaseSupportFragment fragment;

    DataSelectLoadListener(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    public void handleTable(RCPDataTable table) {
        fragment.showLoading(false);
        fragment.currentPage = fragment.requestPage;
        boolean hasNext = false;
        // Only an extended property HASNEXTPAGE equal to "1" reports another page, and a null
        // table reports none.
        if (table != null &&
                TextUtils.equals(table.GetExtendedPropertity("HASNEXTPAGE"), "1")) {
            hasNext = true;
        }
        fragment.streamLoader.retry(hasNext);
        // A requestPage of 1 or below replaces the list and stops pull refresh; later pages are
        // appended.
        if (fragment.streamFirstLoad()) {
            fragment.refreshHelper.stopRefreshing();
            fragment.onDataLoaded(table);
        } else {
            fragment.appendData(table);
        }
    }

    @Override
    public void onError(NetroidError error) {
        fragment.showLoading(false);
        // Stores the error message in the loader, so streamHasError and streamError report it.
        fragment.streamLoader.fail(error.getMessage());
        fragment.refreshHelper.stopRefreshing();
        MessageUtils.showExceptionToast(fragment.getActivity(), error);
        fragment.mainAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSuccess(Object obj) {
        handleTable((RCPDataTable) obj);
    }
}
