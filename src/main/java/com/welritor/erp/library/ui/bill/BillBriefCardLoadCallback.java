/*
 * Receives stream-loader results for the brief-card fragment. The first page is applied with false
 * as the second argument, then the preview view is attached. Later pages hide progress and are
 * applied with true. Errors show the message as a toast and hide progress.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.helper.MessageUtils;

class BillBriefCardLoadCallback implements BillBriefStreamLoader.BillBriefLoaderListener {

    final BillBriefCardFragment fragment;

    BillBriefCardLoadCallback(BillBriefCardFragment billBriefCardFragment) {
        fragment = billBriefCardFragment;
    }

    @Override
    public void onDataLoaded(RCPDataTable table) {
        fragment.applyData(table, false);
        fragment.attachPreview(fragment.previewView);
    }

    @Override
    public void onLoadError(String message) {
        MessageUtils.showToast(fragment.getActivity(), message);
        fragment.setProgressVisible(false);
    }

    @Override
    public void onMoreDataLoaded(RCPDataTable table) {
        fragment.setProgressVisible(false);
        fragment.applyData(table, true);
    }
}
