/*
 * Hands the adapter's selected row to the support fragment's selectRow on click; the value is -1
 * when no row is selected.
 */
package com.welritor.erp.library.ui.rmwidget;

import android.view.View;

class SupportSelectedItemClickListener implements View.OnClickListener {
    final DataSelectBaseSupportFragment fragment;

    SupportSelectedItemClickListener(DataSelectBaseSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int selected = fragment.mainAdapter.getSelectedItem();
        fragment.selectRow(selected);
    }
}
