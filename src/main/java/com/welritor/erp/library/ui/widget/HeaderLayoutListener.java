package com.welritor.erp.library.ui.widget;

import android.view.ViewTreeObserver;

/**
 * Once the custom header is laid out, hides it above the list by its own height (pulling shows it).
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SectionListView listView;

    HeaderLayoutListener(SectionListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        // Stored on the list and refreshed on every layout pass, so the hidden distance follows
        // the header's size.
        listView.headerHeight = listView.getHeaderView().getHeight();
        listView.setTopPadding(-listView.headerHeight);
    }
}
