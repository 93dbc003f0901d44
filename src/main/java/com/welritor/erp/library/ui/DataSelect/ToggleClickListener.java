/*
 * Click handler that calls the fragment's searchByPercent on every click, whichever view was
 * clicked.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    ToggleClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchByPercent();
    }
}
