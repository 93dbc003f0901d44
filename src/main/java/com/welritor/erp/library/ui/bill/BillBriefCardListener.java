/*
 * Relays adapter events back to the brief-card fragment. Clearing cancels the loader. An applied
 * filter hides progress, toggles the search-clear control and redraws the list. Load-more and item
 * selection are passed on to the fragment's own methods.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.ui.bill.adapter.BillPreviewAdapter;

class BillBriefCardListener implements BillPreviewAdapter.SelectionListener {

    final BillBriefCardFragment fragment;

    BillBriefCardListener(BillBriefCardFragment billBriefCardFragment) {
        fragment = billBriefCardFragment;
    }

    @Override
    public void onCleared() {
        fragment.loader.cancelLoading();
    }

    @Override
    public void onFilterApplied() {
        fragment.setProgressVisible(false);
        fragment.toggleSearchClear();
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }

    @Override
    public void onItemSelected(int index) {
        fragment.selectItem(index);
    }
}
