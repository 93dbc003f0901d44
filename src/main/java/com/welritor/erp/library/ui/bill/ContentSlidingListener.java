/*
 * Lets the sliding layout slide only while the list reports it is open. The isOpen flag is passed
 * straight to setSlidingEnabled on each change.
 */
package com.welritor.erp.library.ui.bill;

import com.welritor.erp.library.ui.widget.ListViewForSildingLayout;

class ContentSlidingListener implements ListViewForSildingLayout.SlidingStateListener {
    final BillDescFragmentForContent content;

    ContentSlidingListener(BillDescFragmentForContent content) {
        this.content = content;
    }

    @Override
    public void dispatchSliding(boolean isOpen) {
        content.slidingLayout.setSlidingEnabled(isOpen);
    }
}
