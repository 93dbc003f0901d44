package com.welritor.erp.library.ui.widget;

import android.view.View;

/**
 * Holder of the adapter contract of the lists with a pinned group header.
 */
public class GroupListView {

    /**
     * The adapter contract that a list with a pinned group header uses to place and fill its
     * header.
     */
    public interface GroupAdapter {
        /**
         * 0 when no header is pinned, 1 when the header is pinned, 2 when the next group's header
         * is pushing it up.
         */
        int getPinnedHeaderState(int position);

        /**
         * Fills the pinned header for the group of position, at the given alpha.
         */
        void configurePinnedHeader(View header, int position, int alpha);
    }
}
