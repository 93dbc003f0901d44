package com.welritor.erp.library.ui.base;

import android.widget.AbsListView;

/**
 * Moves a BaseClipActivity's header with its list's first row as the list scrolls.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
    final BaseClipActivity activity;

    ListScrollListener(BaseClipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Runs on every scroll callback and passes only the index of the first visible row.
        activity.updateHeaderPosition(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The header follows the rows' positions in onScroll; the scroll state moves nothing.
    }
}
