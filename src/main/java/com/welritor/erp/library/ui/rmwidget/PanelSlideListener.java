/*
 * Slide listener given to the detail panel. Its three callbacks have empty bodies, so collapsing,
 * expanding or sliding the panel runs no code here.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;

class PanelSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    final DataSelectBaseSupportFragment fragment;

    PanelSlideListener(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPanelCollapsed(View view) {

    }

    @Override
    public void onPanelExpanded(View view) {

    }

    @Override
    public void onPanelSlide(View view, float f) {
    }
}
