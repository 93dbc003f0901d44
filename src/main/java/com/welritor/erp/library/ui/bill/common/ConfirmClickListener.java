/*
 * Runs the fragment's executeCorrect when the confirm button is clicked, which validates the
 * chosen field and sends the correction.
 */
package com.welritor.erp.library.ui.bill.common;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final BillCommandForCorrectFragment fragment;

    ConfirmClickListener(BillCommandForCorrectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.executeCorrect();
    }
}
