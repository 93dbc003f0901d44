/*
 * Confirms the choice by reading the main list adapter's selected row and handing that position to
 * the fragment's selectRow.
 */
package com.welritor.erp.library.ui.DataSelect;

import android.view.View;

class ConfirmSelectionClickListener implements View.OnClickListener {
    final DataSelectBaseFragment fragment;

    ConfirmSelectionClickListener(DataSelectBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // getSelectedItem gives -1 when no row is selected, and that value reaches selectRow
        // unchanged.
        int position = fragment.mainAdapter.getSelectedItem();
        fragment.selectRow(position);
    }
}
