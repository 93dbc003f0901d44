/*
 * Handles each page-load result for the selection screen's data stream. On success it records the
 * page, keeps the first page's filter and tells the loader whether another page exists. On failure
 * it reports the error to the loader, shows a toast and refreshes the adapter.
 */
package com.welritor.erp.inventory.ui.activity;

import android.text.TextUtils;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.helper.MessageUtils;
import com.welritor.erp.library.ui.components.DataSelect.v2.DataSteamBaseLoader;

class InventoryAgainSelectLoaderDelegate implements DataSteamBaseLoader.LoaderDelegate {
    final InventoryAgainSelectActivity activity;

    InventoryAgainSelectLoaderDelegate(InventoryAgainSelectActivity instance) {
        this.activity = instance;
    }

    @Override
    public void run(RCPDataTable result, Exception error) {
        boolean hasNextPage = false;
        this.activity.showProgress(false);
        if(error == null) {
            // requestCount moves forward only on success, so after a failed load the next loadMore
            // asks for the same page again.
            this.activity.requestCount = this.activity.pageIndex;
            if(result != null) {
                // PAGEFILTER is stored only for page 1 or below, so later pages keep the filter
                // from the first page.
                if (this.activity.requestCount <= 1) {
                    this.activity.pageFilter = result.GetExtendedPropertity("PAGEFILTER");
                }

                // A null result, or any HASNEXTPAGE value other than "1", means there is no next
                // page.
                hasNextPage = TextUtils.equals(result.GetExtendedPropertity("HASNEXTPAGE"), "1");
            }

            this.activity.loader.loadSuccess(hasNextPage);
            // Rows are bound only when streamFirstLoad() is true, and the empty view then follows
            // the adapter's emptiness.
            if (this.activity.streamFirstLoad()) {
                this.activity.bindResult(result);
                this.activity.setEmptyVisible(this.activity.adapter.isEmpty());
            }
        }
        else {
            this.activity.loader.loadFail(error.getMessage());
            MessageUtils.showToast(this.activity, error.getMessage());
            this.activity.adapter.notifyDataSetChanged();
        }
    }
}
