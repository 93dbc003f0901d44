/*
 * Receives BillBriefStreamLoader results for BillBriefFragment. A first page replaces the data
 * (applyData with false) and then attaches a preview panel if a provider exists. A following page
 * is appended (true), and an error is shown as a toast.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;

import com.welritor.android.network.core.RCPDataTable;
import com.welritor.erp.library.helper.MessageUtils;

class BillBriefDataCallback implements BillBriefStreamLoader.BillBriefLoaderListener {
    final BillBriefFragment fragment;

    BillBriefDataCallback(BillBriefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataLoaded(RCPDataTable dataTable) {
        fragment.applyData(dataTable, false);
        // Without a preview provider the data is still applied; only the preview step is skipped.
        if (fragment.previewProvider == null) return;
        View panel = fragment.previewProvider.getPreviewContainer();
        fragment.attachPreview(panel);
    }

    @Override
    public void onLoadError(String message) {
        MessageUtils.showToast(fragment.getActivity(), message);
        fragment.setProgressVisible(false);
    }

    @Override
    public void onMoreDataLoaded(RCPDataTable dataTable) {
        fragment.setProgressVisible(false);
        fragment.applyData(dataTable, true);
    }
}
