/*
 * Sliding panel listener tied to the fragment whose slide, expand and collapse callbacks all do
 * nothing, so moving the panel triggers no fragment action.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;

class PanelStateListener implements SlidingUpPanelLayout.PanelSlideListener {
    final DataSelectBaseFragment fragment;

    PanelStateListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    @Override
    public void onPanelExpanded(View panel) {
    }

    @Override
    public void onPanelCollapsed(View panel) {
    }
}
