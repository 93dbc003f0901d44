/*
 * Satisfies the sliding panel's listener interface with empty callbacks, so collapse, expand and
 * slide events reach it but change nothing in the fragment or its views.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

import com.welritor.erp.library.ui.widget.SlidingUpPanelLayout;

class PanelSlideListener2 implements SlidingUpPanelLayout.PanelSlideListener {
    final DataSelectBaseFragment fragment;

    PanelSlideListener2(DataSelectBaseFragment fragment) {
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
