/*
 * Click handler that collapses the fragment's detail pane, whichever view is clicked.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    RefreshClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.collapseDetailPane();
    }
}
