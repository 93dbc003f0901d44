package com.welritor.erp.library.ui.bill;

import android.view.View;

import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;

/**
 * The node panel opens and closes by itself; the content list does not follow it.
 */
class BillDescPanelListener implements SlidingUpPanelLayout.PanelSlideListener {
    final BillDescFragmentForContent content;

    BillDescPanelListener(BillDescFragmentForContent content) {
        this.content = content;
    }

    /**
     * All three callbacks are empty, so sliding, collapsing or expanding the node panel never
     * touches the content list.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelCollapsed(View panel) {
    }

    @Override
    public void onPanelExpanded(View panel) {
    }
}
