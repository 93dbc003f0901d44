/*
 * Rx action bound to one adapter position. It ignores the emitted value and reports that position
 * to the preview adapter's listener, if one is set.
 */
package com.welritor.erp.library.ui.bill.adapter;

import rx.functions.Action1;

class ItemSelectAction implements Action1 {
    final BillPreviewAdapter this_adapter;
    final int position;

    ItemSelectAction(BillPreviewAdapter billPreviewAdapter, int i) {
        this_adapter = billPreviewAdapter;
        position = i;
    }

    @Override
    public void call(Object object) {
        if (this_adapter.listener != null) {
            this_adapter.listener.onItemSelected(position);
        }
    }
}
