package com.welritor.erp.library.ui.widget;

import android.view.View;

/**
 * Refresh button of the search bars: while a load runs, the button (submit view) gives way to a
 * busy indicator (refreshing view) and its container takes no taps; afterwards the button returns.
 */
public class SwipeRefreshHelper {

    private final View refreshLayout;
    private final View submitView;
    private final View refreshingView;

    private SwipeRefreshHelper(View refreshLayout, View submitView, View refreshingView) {
        this.refreshLayout = refreshLayout;
        this.submitView = submitView;
        this.refreshingView = refreshingView;
        // Starts idle, so right after create the button shows and the indicator is hidden.
        stopRefreshing();
    }

    public static SwipeRefreshHelper create(View refreshLayout, View submitView, View refreshingView) {
        return new SwipeRefreshHelper(refreshLayout, submitView, refreshingView);
    }

    public void startRefreshing() {
        setRefreshing(true);
    }

    public void stopRefreshing() {
        setRefreshing(false);
    }

    private void setRefreshing(boolean refreshing) {
        // Each view may be null; a null view is skipped.
        if (refreshLayout != null) {
            refreshLayout.setEnabled(!refreshing);
        }
        if (submitView != null) {
            submitView.setVisibility(refreshing ? View.GONE : View.VISIBLE);
        }
        if (refreshingView != null) {
            refreshingView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        }
    }
}
