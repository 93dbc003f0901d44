/*
 * Closes the hosting activity when the cancel button is clicked, leaving the form without sending
 * anything.
 */
package com.welritor.erp.library.ui.bill.common;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final BillCommandForCorrectFragment fragment;

    CancelClickListener(BillCommandForCorrectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
