/*
 * Handles the result of a page request. On success it commits the requested page number, stores
 * whether the HASNEXTPAGE property equals "1" in the stream status, then either resets the content
 * panel and binds the table as the first page or appends it. A null table counts as having no more
 * pages. Errors pass their message to the stream status.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.rcp.http.Listener;
import com.welritor.rcp.http.NetroidError;

class DataTableLoadListener extends Listener {
    final DataSelectBaseFragment fragment;

    DataTableLoadListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    public void onDataLoaded(RCPDataTable table) {
        fragment.currentPage = fragment.requestPage;
        boolean hasMore = false;
        if (table != null) {
            String results = table.GetExtendedPropertity("HASNEXTPAGE");
            hasMore = TextUtils.equals(results, "1");
        }
        fragment.streamStatus.onStreamLoaded(hasMore);
        if (fragment.streamFirstLoad()) {
            fragment.contentPanel.reset();
            fragment.bindData(table);
        } else {
            fragment.appendData(table);
        }
    }

    @Override
    public void onError(NetroidError error) {
        fragment.streamStatus.onStreamError(error.getMessage());
    }

    @Override
    public void onSuccess(Object results) {
        onDataLoaded((RCPDataTable) results);
    }
}
