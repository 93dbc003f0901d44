/*
 * Click listener that asks the bill brief expand fragment to send message 101, the counterpart of
 * the primary listener's 100.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;

class BillBriefSecondaryClickListener implements View.OnClickListener {
    final BillBriefExpandFragment fragment;

    BillBriefSecondaryClickListener(BillBriefExpandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendMessage(101);
    }
}
