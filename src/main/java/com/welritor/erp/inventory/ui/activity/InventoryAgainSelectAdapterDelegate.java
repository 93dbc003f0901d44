/*
 * Connects the selection list adapter to its activity. A paging request from the adapter loads the
 * next page only when the stream is idle and has more results, and a tapped item goes straight to
 * the activity.
 */
package com.welritor.erp.inventory.ui.activity;

import com.welritor.erp.library.ui.components.DataSelectAdapter;

class InventoryAgainSelectAdapterDelegate implements DataSelectAdapter.DataSelectAdapterDelegate {
    final InventoryAgainSelectActivity activity;

    InventoryAgainSelectAdapterDelegate(InventoryAgainSelectActivity instance) {
        this.activity = instance;
    }

    @Override
    public boolean loadMore() {
        // canLoadMore is true only when no load is running and more results exist; for example,
        // with requestCount 2 it loads page 3.
        boolean canLoadMore = this.activity.isStreamLoading() || !this.activity.streamHasMoreResults()?false:true;
        if(canLoadMore) {
            this.activity.loadPage(this.activity.requestCount + 1);
        }

        return canLoadMore;
    }

    /**
     * Clicks on an item's more button do nothing.
     */
    @Override
    public void onItemMoreClick(int position) {
    }

    @Override
    public void onItemSelected(int position) {
        this.activity.onItemSelected(position);
    }
}
