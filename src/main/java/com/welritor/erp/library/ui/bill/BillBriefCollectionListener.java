/*
 * Relays BillBriefAdapter events to BillBriefFragment. Load-more and item-click requests become
 * fragment calls, and a ready inventory is pushed into the fragment's collection view.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.extend.widget.CollectionView;
import com.welritor.erp.library.ui.bill.adapter.BillBriefAdapter;

class BillBriefCollectionListener implements BillBriefAdapter.BriefAdapterListener {
    /**
     * The owning fragment; every callback acts on it directly.
     */
    final BillBriefFragment fragment;

    BillBriefCollectionListener(BillBriefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }

    @Override
    public void onItemClick(int index) {
        fragment.selectItem(index);
    }

    @Override
    public void onInventoryReady(CollectionView.Inventory inventory) {
        // Once the inventory is ready, the progress is hidden before the collection view is updated.
        fragment.setProgressVisible(false);
        fragment.collectionView.updateInventory(inventory);
    }
}
