package com.welritor.erp.library.ui.bill;

import android.view.View;
import android.widget.AdapterView;

/**
 * The spinner itself shows the chosen summary; the cards do not change with it.
 */
class BillDetailSpinnerListener implements AdapterView.OnItemSelectedListener {
    final BillDetailContentWithAmountFragment fragment;

    BillDetailSpinnerListener(BillDetailContentWithAmountFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Selection changes nothing here: the spinner's own view shows the choice and the cards stay
     * as they are.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
