/*
 * Passes a click on whatever view it is attached to on to collapseDetailPane of the owning
 * data-select fragment.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class DataSelectActionClickListener implements View.OnClickListener {
    final DataSelectBaseSupportFragment fragment;

    DataSelectActionClickListener(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.collapseDetailPane();
    }
}
