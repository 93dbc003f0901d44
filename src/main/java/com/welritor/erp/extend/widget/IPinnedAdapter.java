package com.welritor.erp.extend.widget;

import android.view.View;

/**
 * Adapter of a MyExpandableListView that fills in the pinned group header.
 */
public interface IPinnedAdapter {
    /**
     * Fills the shared header view with the data of groupPosition, applying alpha.
     */
    void configurePinnedHeader(View header, int groupPosition, int alpha);
}
