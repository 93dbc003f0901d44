/*
 * Click listener that asks the bill brief expand fragment to send message 100; the fragment's
 * sendMessage decides what follows.
 */
package com.welritor.erp.library.ui.bill;

import android.view.View;

class BillBriefPrimaryClickListener implements View.OnClickListener {
    final BillBriefExpandFragment fragment;

    BillBriefPrimaryClickListener(BillBriefExpandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.sendMessage(100);
    }
}
