package com.welritor.erp.library.ui.widget;

import android.view.ViewTreeObserver;

/**
 * Once the custom header of a ListViewForPrompt is laid out, hides it above the list by its own height.
 */
class BillBriefLoaderListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ListViewForPrompt listView;

    BillBriefLoaderListener(ListViewForPrompt listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        // This runs on every layout pass, so the negative padding tracks the header's current
        // height.
        listView.setTopPadding(-listView.getHeaderView().getHeight());
    }
}
