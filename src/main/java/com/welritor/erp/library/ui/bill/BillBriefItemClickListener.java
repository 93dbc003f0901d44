/*
 * Turns a list row click into a handler message for the fragment's data manager, carrying the
 * clicked position.
 */
package com.welritor.erp.library.ui.bill;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class BillBriefItemClickListener implements AdapterView.OnItemClickListener {
    final BillBriefExpandFragment fragment;

    BillBriefItemClickListener(BillBriefExpandFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View v, int index, long id) {
        // The position is boxed into the message object and handled later by the handler, not
        // within this click.
        Message.obtain(fragment.dataManager.getHandler(), 102, index).sendToTarget();
    }
}
