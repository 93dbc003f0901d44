package com.welritor.erp.library.ui;

import android.widget.AbsListView;

/**
 * Turns list scroll callbacks into coarse signals for BaseActivity.onScrolled. It remembers the
 * last first-visible index between calls.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final BaseActivity activity;
    int firstVisibleItem = 0;

    ScrollListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The first argument is MAX_VALUE past item 3 and 0 otherwise. The second is MIN_VALUE
        // when the list moved up, 0 when unchanged and MAX_VALUE when it moved down. Example: 5 to
        // 3 gives (0, MIN_VALUE).
        activity.onScrolled(firstVisibleItem > 3 ? Integer.MAX_VALUE : 0,
                this.firstVisibleItem - firstVisibleItem > 0 ? Integer.MIN_VALUE :
                        this.firstVisibleItem == firstVisibleItem ? 0 : Integer.MAX_VALUE);
        this.firstVisibleItem = firstVisibleItem;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
