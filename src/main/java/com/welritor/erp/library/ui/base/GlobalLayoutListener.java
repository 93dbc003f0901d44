package com.welritor.erp.library.ui.base;

import android.view.ViewTreeObserver;

/**
 * Once the custom header of a GroupHeaderListView is laid out, hides it above the list by its own height.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GroupHeaderListView listView;

    GlobalLayoutListener(GroupHeaderListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        int height = listView.getHeaderView().getHeight();
        // Setting the margin lays the list out again, so it is set only when the height changed.
        if (height != listView.hiddenOffset) {
            listView.hiddenOffset = height;
            // Negative padding of the full height hides the header. For example, a 120 px header
            // gets -120.
            listView.setHeaderPadding(-height);
        }
    }
}
