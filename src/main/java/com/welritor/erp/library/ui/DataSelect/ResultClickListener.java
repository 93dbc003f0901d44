/*
 * Click handler that asks the fragment to select its current row, ignoring which view was clicked.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class ResultClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    ResultClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectCurrentRow();
    }
}
