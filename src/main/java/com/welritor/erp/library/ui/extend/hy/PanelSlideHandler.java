/*
 * Forwards sliding-pane open and close events to the fragment so its detail title shows the
 * matching swipe hint.
 */
package com.welritor.erp.library.ui.extend.hy;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

class PanelSlideHandler implements SlidingPaneLayout.PanelSlideListener {

    final DataSelectFragmentForHYSelloutGoods fragment;

    PanelSlideHandler(DataSelectFragmentForHYSelloutGoods fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPanelClosed(View view) {
        this.fragment.updateTitle(false);
    }

    @Override
    public void onPanelOpened(View view) {
        this.fragment.updateTitle(true);
    }

    /**
     * Intermediate slide offsets need no handling; only the final open or closed state changes the
     * title.
     */
    @Override
    public void onPanelSlide(View view, float v) {

    }
}
