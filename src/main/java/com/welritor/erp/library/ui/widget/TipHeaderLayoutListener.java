package com.welritor.erp.library.ui.widget;

import android.view.ViewTreeObserver;

/**
 * Once the custom header of a GroupListViewForTip is laid out, hides it above the list by its own height.
 */
class TipHeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GroupListViewForTip listView;

    TipHeaderLayoutListener(GroupListViewForTip listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        // This runs on every layout pass, so the negative padding tracks the header's current
        // height.
        listView.setTopPadding(-listView.getHeaderView().getHeight());
    }
}
